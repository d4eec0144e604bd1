/*
 * Declares an empty class with no fields or methods.
 */
package com.galletra.opbms.json;

public class DefaultHttpClient {

}
