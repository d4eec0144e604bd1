/*
 * Holds one news item as plain fields: name, description, news date, and first-inserted and
 * last-updated timestamps kept as strings, plus an integer id. Each field is read and written
 * through a getter and setter with no checks or conversion.
 */
package com.galletra.opbms.commons;

public class GetNewsModel {
    private String Name;
    private String Description;
    private String FirstInserted;
    private String LastUpdated;
    private String NewsDate;
    /**
     * As a primitive int, the id reads 0 until setNewsId is called.
     */
    private int NewsId;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFirstInserted() {
        return FirstInserted;
    }

    public void setFirstInserted(String firstInserted) {
        FirstInserted = firstInserted;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int newsId) {
        NewsId = newsId;
    }
}
