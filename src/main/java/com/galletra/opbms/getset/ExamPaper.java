package com.galletra.opbms.getset;

/**
 * A paper of an exam; the exam schedule screen keeps a list of them.
 */
public class ExamPaper {



}
