/*
 * Plain holder for one assignment's name, folder, subject, URL path and date, all kept as strings.
 * Getters and setters pass values through unchanged with no checks, so each field stays null until
 * its setter runs.
 */
package com.galletra.opbms.getset;

public class Assignments {

String assignmentName;
String folderName,subjectname;

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        this.assignmentDate = assignmentDate;
    }

    /**
     * URLPath and assignmentDate are package-private, so code in the same package can write them
     * without going through the setters.
     */
    String URLPath,assignmentDate;

    public String getURLPath() {
        return URLPath;
    }

    public void setURLPath(String URLPath) {
        this.URLPath = URLPath;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public void setAssignmentName(String assignmentString) {
        this.assignmentName = assignmentString;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }


}
