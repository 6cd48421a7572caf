/*
 * Holds one scoring record: event and set identifiers, point counts, quarter and time values, and
 * two float pixel values. It is a plain mutable holder with no logic of its own, and callers fill
 * it through the lowercase-named accessors.
 */
package com.galvovex.aisports.entity;

public class BmatchScoreEntity {

    /**
     * The fields are package-private, so code in the entity package can read or write them without
     * going through the accessors.
     */
    String startTime;
    int setID;
    int eventID;
    int points;
    int quarterStartPoints;
    int quarter;
    int matchTime;
    int quarterUpTime;
    int totalPoints;
    float ScorePixels;
    float TimePixels;
    int quarterTotalPoints;

    public int getquarterTotalPoints() {
        return quarterTotalPoints;
    }

    public void setquarterTotalPoints(int quarterTotalPoints) {
        this.quarterTotalPoints = quarterTotalPoints;
    }

    /**
     * Sets every field explicitly, with startTime as an empty string rather than null, so
     * getstartTime returns non-null until a caller stores null.
     */
    public BmatchScoreEntity() {
        this.startTime = "";
        this.setID = 0;
        this.eventID = 0;
        this.points = 0;
        this.quarterStartPoints = 0;
        this.quarter = 0;
        this.matchTime = 0;
        this.quarterUpTime = 0;
        this.totalPoints = 0;
        // ScorePixels and TimePixels start at 0.0 and change only through their setters or direct
        // field access. Nothing in this class derives them from the points or times.
        this.ScorePixels = (float) 0.0;
        this.TimePixels = (float) 0.0;
        this.quarterTotalPoints = 0;
    }

    public float getScorePixels() {
        return ScorePixels;
    }

    public void setScorePixels(float ScorePixels) {
        this.ScorePixels = ScorePixels;
    }

     public float getTimePixels() {
        return TimePixels;
    }

    public void setTimePixels(float TimePixels) {
        this.TimePixels = TimePixels;
    }

    public String getstartTime() {
        return startTime;
    }

    /**
     * Stores the value as given; null or empty input is not checked.
     */
    public void setstartTime(String startTime) {
        this.startTime = startTime;

    }
    
     public int getsetID() {
        return setID;
    }

    public void setsetID(int setID) {
        this.setID = setID;
    }

     public int geteventID() {
        return eventID;
    }

    public void seteventID(int eventID) {
        this.eventID = eventID;
    }

     public int getquarterStartPoints() {
        return quarterStartPoints;
    }

    public void setquarterStartPoints(int quarterStartPoints) {
        this.quarterStartPoints = quarterStartPoints;
    }

     public int getquarter() {
        return quarter;
    }

    public void setquarter(int quarter) {
        this.quarter = quarter;
    }

     public int getmatchTime() {
        return matchTime;
    }

    public void setmatchTime(int matchTime) {
        this.matchTime = matchTime;
    }

     public int getquarterUpTime() {
        return quarterUpTime;
    }

    public void setquarterUpTime(int quarterUpTime) {
        this.quarterUpTime = quarterUpTime;
    }

     public int getpoints() {
        return points;
    }

    /**
     * No setter validates ranges, so negative points, quarters or times are stored as they are.
     */
    public void setpoints(int points) {
        this.points = points;
    }

     public int gettotalPoints() {
        return totalPoints;
    }

    public void settotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }
}
