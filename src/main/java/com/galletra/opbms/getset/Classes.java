/*
 * Holds one class entry: class name, number and id, a display label, and course id, name and code.
 * toString returns only sCourseName, which is null until setsCourseName runs.
 */
package com.galletra.opbms.getset;

public class Classes {
	
	
	/**
	 * Static and not final, so reassigning one of these changes it for all code that reads it.
	 */
	public static String Class = "ClassStaffId";
	public static String CLASS_NAME = "ClassNumberDisplay";
	public static String CLASS_NUMBERID = "ClassNumbersId";
	public static String CLASS_NUMBER = "ClassNumber";

	public String ClassName;
	public int ClassNumber;
	public int ClassNumberId;
	public String sDisplayClass;
	/**
	 * Declared as Integer rather than int, so it can be null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	public Integer nCourseId;
	/**
	 * CourseId, CourseName and CourseCode are instance strings holding literals, separate from the
	 * n- and s-prefixed values.
	 */
	public String CourseId = "CourseId";
	public String sCourseName;
	public String CourseName = "CourseName";
	public String sCourseCode;
	public String CourseCode = "CourseCode";
	public int getClassNumber() {
		return ClassNumber;
	}
	public void setClassNumber(int classNumber) {
		ClassNumber = classNumber;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public int getClassNumberId() {
		return ClassNumberId;
	}
	public void setClassNumberId(int classNumberId) {
		ClassNumberId = classNumberId;
	}

	public String getsDisplayClass() {
		return sDisplayClass;
	}

	public void setsDisplayClass(String sDisplayClass) {
		this.sDisplayClass = sDisplayClass;
	}

	public Integer getnCourseId() {
		return nCourseId;
	}
	public void setnCourseId(Integer nCourseId) {
		this.nCourseId = nCourseId;
	}
	public String getsCourseName() {
		return sCourseName;
	}
	public void setsCourseName(String sCourseName) {
		this.sCourseName = sCourseName;
	}

	public String getsCourseCode() {
		return sCourseCode;
	}

	public void setsCourseCode(String sCourseCode) {
		this.sCourseCode = sCourseCode;
	}

	@Override
	public String toString() {
		return sCourseName;
	}
	
	public int getBatchId()
	{
		return 0;
		
	}

}
