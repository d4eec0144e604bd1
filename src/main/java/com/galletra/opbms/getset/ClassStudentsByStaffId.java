/*
 * Describes one student row in a class attendance list: admission number, id, name, section, an
 * attendance string, a date, an absence type and flag, a changed marker and a display status.
 * Getters and setters pass values through unchanged. Nothing links the fields, so keeping
 * isAbscent, TypeOfAbsent and the display status consistent is left to callers.
 */
package com.galletra.opbms.getset;

public class ClassStudentsByStaffId {


   /**
    * AdmissionNumber, StudentName and mDate are public while the ids are private, so the names and
    * the date can be written without the setters.
    */
   public String AdmissionNumber;
    private int StudentId;
    public String StudentName;
    private int SectionId;


        private String AttendenceVar;
        
         public String mDate;
       private int TypeOfAbsent;
       /**
        * Stored as an int, not a boolean; the class gives no meaning to any value, and it defaults
        * to 0.
        */
       private int isAbscent;
    /**
     * Package-private; it stays false until setAttendanceChanged runs.
     */
    boolean isAttendanceChanged;
    
    String displayAttendanceStatus;

    

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public int getTypeOfAbsent() {
        return TypeOfAbsent;
    }

    public void setTypeOfAbsent(int typeOfAbsent) {
        this.TypeOfAbsent = typeOfAbsent;
    }

    public int getIsAbscent() {
        return isAbscent;
    }

    public void setIsAbscent(int isAbscent) {
        this.isAbscent = isAbscent;
    }

    public boolean isAttendanceChanged() {
        return isAttendanceChanged;
    }

    public void setAttendanceChanged(boolean attendanceChanged) {
        isAttendanceChanged = attendanceChanged;
    }

    public String getDisplayAttendanceStatus() {
        return displayAttendanceStatus;
    }

    public void setDisplayAttendanceStatus(String displayAttendanceStatus) {
        this.displayAttendanceStatus = displayAttendanceStatus;
    }
    
    
    public String getAttendenceVar() {
        return AttendenceVar;
    }

    public void setAttendenceVar(String attendenceVar) {
        AttendenceVar = attendenceVar;
    }

    public String getAdmissionNumber() {
        return AdmissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        AdmissionNumber = admissionNumber;
    }

    public int getStudentId() {
        return StudentId;
    }

    public void setStudentId(int studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }
}
