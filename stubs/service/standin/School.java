/*
 * Part of the stand-in for the school's OPBMS JSON web service (see StandInServer), which cannot be
 * reached here.
 */
package standin;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's school: the data file plus what the app has posted since start (kept in the same
 * shape, in memory), and every answer of ../shared/service-api.md computed from them.
 * Callers hold the lock (all public entry points are synchronized).
 */
final class School {
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String[] ABSENCE = {"Present", "Absent", "Leave", "Late"};
    private static final String[] PARENT_KEYS = ("FatherName FatherMobileNumber FatherEmail FatherQualification FCompanyName"
            + " FDesignation MotherName MotherMobileNumber MotherEmail MotherQualification MCompanyName MDesignation"
            + " GuardianName GardianMobile GardianRelation GardianOccupation").split(" ");
    private static final String[] STUDENT_TEXT = ("BloodGroupName AadharCard PinCode State Income AddressLineOne"
            + " AddressLineTwo City").split(" ");
    /** GET method → top-level key of its reply. */
    private static final Map<String, String> KEYS = new HashMap<>();
    static {
        String[] k = {"PerformLogin", "Subscriptions", "GetStaffDetailsByLoggedId", "Staffdetails",
            "GetStudentDetailsByStudentId", "Student", "SaveStudentDetails", "Code", "GetParentDetailsByStudentId", "Parent Data",
            "GetStudentAttendance_ByMonth", "Attendance", "GetClassesbyStaff", "ClassByStaff", "GetSectionsByClassId", "SectionsByClassId",
            "GetStudentDataSectionWise", "StudentDataSectionWise", "GetHolidays", "Holidays", "GetExamScheduleByClassId", "ExamSchedules",
            "GetProgresscard", "Progresscard", "GetStudentFeeParticulars", "FeeDueListReport",
            "GetPaymentHistoryByStudentId", "FeePayment Data", "GetNews", "News", "GetNoticessByDates", "Noticess",
            "GetEventsByDates", "Events", "GetRecipient", "Recipient", "GetWings", "Wings", "GetClassesbyWingId", "Classes by Wing",
            "GetDepartment", "Department", "GetHomeWorkBySectionId", "HomeWorkBySectionId",
            "GetAssignmentsBySectionId", "AssignmentsBySectionId", "GetWorkSheetsBySectionId", "WorkSheetBySectionId",
            "GetSubjects", "Subjects", "GetSubjectsByBatch", "Subjects", "GetAssignment", "Assignment",
            "GetRoutes_ByStudent", "StudentRoutes", "GetRouteNumbers", "Route Numbers", "GetRoutePointsByRouteId", "Routes",
            "GetLatestRoutePointByRouteId", "nRoute ID"};
        for (int i = 0; i < k.length; i += 2) KEYS.put(k[i], k[i + 1]);
    }
    /** Methods that need no token: login and the three "porps/564" bus routes. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("PerformLogin", "GetRouteNumbers",
            "GetRoutePointsByRouteId", "GetLatestRoutePointByRouteId"));
    static final Set<String> POSTS = new HashSet<>(Arrays.asList("SaveStudentAttendancelist", "SaveNotice", "SaveEvents",
            "SaveNews", "SaveStudentHomeWorklist", "SaveStudentAssignmentlist", "SaveStudentWorkSheetlist", "SaveHolidays"));

    private final JSONObject db;
    private final LocalDate today;
    private final JSONObject sub;
    private final int subId;
    /** Attendance records keyed "StudentId|yyyy-MM-dd"; a re-post replaces the record. */
    private final Map<String, JSONObject> attendance = new TreeMap<>();
    private int nextId;
    /** Set by tests: no bus has reported a position yet, so positions come without coordinates. */
    volatile boolean parked;

    School(String json, LocalDate today) throws JSONException {
        db = new JSONObject(json);
        this.today = today;
        sub = db.getJSONObject("Subscription");
        subId = sub.getInt("SubscriptionId");
        for (JSONObject a : all("Attendance")) {
            a.put("Date", day(a.getString("Date")).toString());
            attendance.put(a.getInt("StudentId") + "|" + a.getString("Date"), a);
        }
        nextId = maxId(db) + 1;
    }

    // ---- GET ----

    /** The reply to a GET method, or null when the method is unknown. */
    synchronized JSONObject answer(String m, String[] s, String host) throws JSONException {
        String key = KEYS.get(m);
        if (key == null) return null;
        JSONObject u = OPEN.contains(m) ? null : user(at(s, 0), at(s, 1));
        Object v = OPEN.contains(m) || u != null ? compute(m, u, s, host) : null;
        boolean none = v == null || v instanceof JSONArray && ((JSONArray) v).length() == 0;
        return new JSONObject().put(key, none ? JSONObject.NULL : v);
    }

    private Object compute(String m, JSONObject u, String[] s, String host) throws JSONException {
        JSONArray r = new JSONArray();
        switch (m) {
            case "PerformLogin": return login(at(s, 0), at(s, 1));
            case "GetStaffDetailsByLoggedId": {
                JSONObject st = find("Staff", "StaffId", num(at(s, 2)));
                return st == null ? null : r.put(obj("FirstName", st.getString("FirstName"), "StaffId", st.getInt("StaffId"),
                        "SubscriptionId", subId));
            }
            case "GetStudentDetailsByStudentId": return student(find("Students", "StudentId", num(at(s, 2))));
            case "SaveStudentDetails": return saveStudent(s);
            case "GetParentDetailsByStudentId": {
                JSONObject st = find("Students", "StudentId", num(at(s, 2)));
                if (st == null) return null;
                JSONObject p = parentOf(st), o = obj("DisplayName", st.getString("DisplayName"));
                for (String k : PARENT_KEYS) o.put(k, p.optString(k));
                return o;
            }
            case "GetStudentAttendance_ByMonth": {
                JSONObject st = find("Students", "StudentId", num(at(s, 3)));
                if (st == null) return null;
                for (JSONObject a : attendance.values()) {
                    LocalDate d = LocalDate.parse(a.getString("Date"));
                    if (a.getInt("StudentId") == st.getInt("StudentId") && d.getMonthValue() == num(at(s, 4)) && d.getYear() == num(at(s, 5)))
                        r.put(obj("Attendance", ABSENCE[a.getInt("AbsenseType")], "Date", show(d), "Reason", a.optString("Remarks")));
                }
                return r;
            }
            case "GetClassesbyStaff":
                for (JSONObject c : all("Classes")) {
                    JSONObject first = null;
                    for (JSONObject sec : where("Sections", "CourseId", c.getInt("CourseId"))) if (first == null && sees(u, sec)) first = sec;
                    if (first != null) r.put(classItem(c, first));
                }
                return r;
            case "GetSectionsByClassId": {
                JSONObject c = find("Classes", "CourseId", num(at(s, 2)));
                if (c == null) return null;
                for (JSONObject sec : where("Sections", "CourseId", c.getInt("CourseId")))
                    if (sees(u, sec)) r.put(obj("SectionId", sec.getInt("SectionId"), "SectionCode", sec.getString("SectionCode"),
                            "SectionName", sec.getString("SectionName"), "ClassName", c.getString("CourseName"),
                            "ClassNumber", c.getInt("ClassNumber"), "GradingSystem", c.optString("GradingSystem"),
                            "FirstInserted", "", "LastUpdated", "", "UserName", ""));
                return r;
            }
            case "GetStudentDataSectionWise": {
                int sec = num(at(s, 2));
                LocalDate d = date(at(s, 3), false);
                if (d == null) return null;
                for (JSONObject st : where("Students", "SectionId", sec)) {
                    JSONObject a = attendance.get(st.getInt("StudentId") + "|" + d);
                    r.put(obj("StudentId", st.getInt("StudentId"), "StudentName", st.getString("DisplayName"),
                            "AdmissionNumber", st.getString("AdmissionNumber"), "SectionId", sec,
                            "isAbscent", a == null ? 0 : a.getInt("AbsenseType")));
                }
                return r;
            }
            case "GetHolidays":
                for (JSONObject h : sorted("Holidays", "Date", false)) {
                    LocalDate d = day(h.getString("Date"));
                    r.put(obj("Date", show(d), "Description", h.optString("Description"),
                            "DayOfWeek", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)));
                }
                return r;
            case "GetExamScheduleByClassId":
                for (JSONObject e : where("Exams", "CourseId", num(at(s, 2))))
                    r.put(obj("ExamId", e.getInt("ExamId"), "ExamName", e.getString("ExamName"),
                            "StartDate", show(e, "StartDate"), "EndDate", show(e, "EndDate")));
                return r;
            case "GetProgresscard": {
                JSONObject st = find("Students", "StudentId", num(at(s, 2)));
                return st == null ? null : "http://" + host + "/OPBMSMobile/Files/ProgressCard/" + st.getInt("StudentId") + ".pdf";
            }
            case "GetStudentFeeParticulars":
                for (JSONObject f : where("FeeParticulars", "StudentId", num(at(s, 2)))) {
                    double fee = f.getDouble("FeeAmount"), net = fee - f.optDouble("DiscountAmount", 0), paid = 0;
                    for (JSONObject p : where("Payments", "FeeParticularId", f.getInt("FeeParticularId"))) paid += p.getDouble("Amount");
                    r.put(obj("FeeParticularName", f.getString("Name"), "FeeAmount", fee, "DiscountAmount", fee - net,
                            "NetAmount", net, "PaidAmount", paid, "DueAmount", net - paid, "DueDate", show(f, "DueDate")));
                }
                return r;
            case "GetPaymentHistoryByStudentId":
                for (JSONObject p : all("Payments")) {
                    JSONObject f = find("FeeParticulars", "FeeParticularId", p.getInt("FeeParticularId"));
                    if (f != null && f.getInt("StudentId") == num(at(s, 2)))
                        r.put(obj("ParticularName", f.getString("Name"), "strTransactionDate", show(p, "Date"),
                                "ReceiptNo", p.getString("ReceiptNo"), "TemplateNumner", p.getString("TemplateNumner"),
                                "DebitAmount", p.getString("Amount")));
                }
                return r;
            case "GetNews":
                for (JSONObject n : sorted("News", "NewsDate", true))
                    r.put(obj("NewsId", n.getInt("NewsId"), "Name", n.optString("Name"), "Description", n.optString("Description"),
                            "NewsDate", show(n, "NewsDate"), "FirstInserted", n.optString("FirstInserted"),
                            "LastUpdated", n.optString("LastUpdated"), "UserName", n.optString("UserName")));
                return r;
            case "GetNoticessByDates": {
                LocalDate d = date(at(s, 4), false);
                if (d == null) return null;
                for (JSONObject n : all("Notices"))
                    if (covers(n, "NoticeDate", "NoticeEndDate", d))
                        r.put(recipients(n, obj("NoticeId", n.getInt("NoticeId"), "Name", n.optString("Name"),
                                "Discription", n.optString("Discription"), "NoticeDate", show(n, "NoticeDate"),
                                "NoticeEndDate", show(n, "NoticeEndDate"), "AttachmentName", "",
                                "SubscriptionId", String.valueOf(n.optInt("SubscriptionId", subId)), "username", n.optString("username"))));
                return r;
            }
            case "GetEventsByDates": {
                LocalDate d = date(at(s, 4), false);
                if (d == null) return null;
                for (JSONObject e : all("Events"))
                    if (covers(e, "StartDate", "EndDate", d)) {
                        JSONObject to = find("Recipients", "SendtoId", e.optInt("SendSMSTo", -1));
                        r.put(recipients(e, obj("EventId", e.getInt("EventId"), "Event", e.optString("Event"),
                                "Subject", e.optString("Subject"), "SendSMSWise", to == null ? "" : to.getString("Sendto"),
                                "StartDate", show(e, "StartDate"), "EndDate", show(e, "EndDate"), "Status", true,
                                "Priority", e.optString("Priority", "0"), "UserName", e.optString("UserName"))));
                    }
                return r;
            }
            case "GetRecipient":
                for (JSONObject t : all("Recipients")) r.put(obj("Sendto", t.getString("Sendto"), "SendtoId", t.getInt("SendtoId")));
                return r;
            case "GetWings":
                for (JSONObject w : all("Wings")) {
                    List<String> names = new ArrayList<>();
                    for (JSONObject c : where("Classes", "WingId", w.getInt("WingId"))) names.add(c.getString("CourseName"));
                    r.put(obj("WingId", w.getInt("WingId"), "WingName", w.getString("WingName"), "Classes", String.join(", ", names)));
                }
                return r;
            case "GetClassesbyWingId":
                for (JSONObject c : where("Classes", "WingId", num(at(s, 2)))) {
                    List<JSONObject> secs = where("Sections", "CourseId", c.getInt("CourseId"));
                    r.put(classItem(c, secs.isEmpty() ? null : secs.get(0)));
                }
                return r;
            case "GetDepartment":
                for (JSONObject d : all("Departments"))
                    r.put(obj("DepartmentId", d.getInt("DepartmentId"), "DepartmentName", d.getString("DepartmentName"),
                            "DepartmentCode", d.optString("DepartmentCode"), "Status", true, "FirstInserted", "", "LastUpdated", "", "UserName", ""));
                return r;
            case "GetHomeWorkBySectionId":
                for (JSONObject h : sorted("Homework", "FromDate", false))
                    if (h.optInt("SectionId") == num(at(s, 3)))
                        r.put(obj("HomeworkId", h.getInt("HomeworkId"), "Title", h.optString("Title"), "Discription", h.optString("Discription"),
                                "FromDate", show(h, "FromDate"), "ToDate", show(h, "ToDate"), "SectionId", h.getInt("SectionId"),
                                "StaffId", h.optInt("StaffId"), "StaffName", staffName(h.optInt("StaffId")),
                                "ReferredBy", h.optInt("ReferredBy", h.optInt("StaffId")), "AttachmentName", "",
                                "UserName", h.optString("UserName"), "FirstInserted", h.optString("FirstInserted"),
                                "LastUpdated", h.optString("LastUpdated")));
                return r;
            case "GetAssignmentsBySectionId": return work("Assignments", "AssignmentId", num(at(s, 3)));
            case "GetWorkSheetsBySectionId": return work("WorkSheets", "WorkSheetId", num(at(s, 3)));
            case "GetSubjects":
            case "GetSubjectsByBatch": {
                JSONObject sec = find("Sections", "SectionId", num(at(s, 2)));
                if (sec == null) return null;
                for (JSONObject j : where("Subjects", "CourseId", sec.getInt("CourseId")))
                    r.put(obj("SubjectId", j.getInt("SubjectId"), "SubjectName", j.getString("SubjectName"),
                            "SubjectNameId", String.valueOf(j.getInt("SubjectId")), "BatchId", sec.getInt("SectionId"),
                            "MaxWeeklyClasses", j.optInt("MaxWeeklyClasses"), "SubDescription", j.optString("SubDescription"),
                            "SubjectCode", j.optString("SubjectCode"), "IsCoCurricular", j.optBoolean("IsCoCurricular"),
                            "IsElective", j.optBoolean("IsElective"), "IsNoExam", j.optBoolean("IsNoExam"),
                            "FirstInserted", "", "LastUpdated", "", "UserName", ""));
                return r;
            }
            case "GetAssignment": {
                LocalDate d = date(at(s, 4), true);
                for (JSONObject a : all("Assignments"))
                    if (d != null && a.optInt("SectionId") == num(at(s, 2)) && a.optInt("SubjectId") == num(at(s, 3))
                            && covers(a, "StartDate", "EndDate", d))
                        return obj("AssignmentName", a.optString("Title"), "AssignmentDate", show(a, "StartDate"),
                                "FolderName", "Assignment", "Subjectname", subjectName(a.optInt("SubjectId")),
                                "URLPath", "http://" + host + "/OPBMSMobile/Files/Assignment/" + a.getInt("AssignmentId") + ".pdf");
                return null;
            }
            case "GetRoutes_ByStudent": {
                JSONObject st = find("Students", "StudentId", num(at(s, 2)));
                JSONObject route = st == null ? null : routeOf(st.getInt("VehicleRoutePointId"));
                if (route == null) return null;
                JSONObject stop = null, pos = move(route);
                JSONArray pts = route.getJSONArray("Points");
                for (int i = 0; i < pts.length(); i++) {
                    JSONObject p = pts.getJSONObject(i);
                    if (p.getInt("VehicleRoutePointId") == st.getInt("VehicleRoutePointId")) stop = p;
                    r.put(obj("Lat", p.getDouble("Lat"), "Long", p.getDouble("Lng"), "RoutePoint", p.getString("RoutePoint"),
                            "VehicleRouteId", route.getInt("VehicleRouteId"), "VehicleRoutePointId", p.getInt("VehicleRoutePointId")));
                }
                return obj("Latitude", pos.opt("Lat"), "Longitude", pos.opt("Lng"), "Address", pos.opt("Address"),
                        "RouteName", route.getString("RouteName"), "RoutePointName", stop.getString("RoutePoint"),
                        "VehicleRouteId", route.getInt("VehicleRouteId"), "VehicleRoutePointId", stop.getInt("VehicleRoutePointId"),
                        "lstVehicleRoutePoint", r);
            }
            case "GetRouteNumbers":
                for (JSONObject t : all("Routes"))
                    r.put(obj("VehicleRouteId", t.getInt("VehicleRouteId"), "RouteName", t.getString("RouteName"),
                            "VehicleRouteNumber", t.getString("VehicleRouteNumber")));
                return r;
            case "GetRoutePointsByRouteId": {
                JSONObject t = find("Routes", "VehicleRouteId", num(at(s, 2)));
                JSONArray pts = t == null ? new JSONArray() : t.getJSONArray("Points");
                for (int i = 0; i < pts.length(); i++) {
                    JSONObject p = pts.getJSONObject(i);
                    r.put(obj("Lat", p.getDouble("Lat"), "Lng", p.getDouble("Lng"), "Address", p.getString("RoutePoint")));
                }
                return r;
            }
            case "GetLatestRoutePointByRouteId": {
                JSONObject t = find("Routes", "VehicleRouteId", num(at(s, 2)));
                return t == null ? null : move(t);
            }
            default: return null;
        }
    }

    private JSONArray login(String name, String password) throws JSONException {
        for (JSONObject u : all("Users")) {
            if (!u.getString("UserName").equals(name) || !u.getString("Password").equals(password)) continue;
            JSONArray kids = new JSONArray();
            for (JSONObject st : children(u)) {
                JSONObject sec = find("Sections", "SectionId", st.getInt("SectionId"));
                JSONObject c = find("Classes", "CourseId", sec.getInt("CourseId"));
                kids.put(obj("StudentId", st.getInt("StudentId"), "AdmissionNumber", st.getString("AdmissionNumber"),
                        "DisplayName", st.getString("DisplayName"), "ClassId", c.getInt("CourseId"), "BatchId", sec.getInt("SectionId"),
                        "ClassStaffId", c.getString("CourseName"), "BatchName", sec.getString("SectionName")));
            }
            return new JSONArray().put(obj("Institute", sub.getString("Institute"), "IsExists", sub.getBoolean("IsExists"),
                    "SubscriptionId", subId, "IsCentral", sub.getBoolean("IsCentral"), "AcademicYear", sub.getString("AcademicYear"),
                    "DataBasePath", sub.getString("DataBasePath"), "Token", u.getString("Token"),
                    "LoggedUserId", u.getInt("LoggedUserId"), "UserName", u.getString("UserName"),
                    "RoleName", u.getString("RoleName"), "StudentData", kids));
        }
        return null;
    }

    private JSONObject student(JSONObject st) throws JSONException {
        if (st == null) return null;
        JSONObject sec = find("Sections", "SectionId", st.getInt("SectionId"));
        JSONObject c = find("Classes", "CourseId", sec.getInt("CourseId"));
        JSONObject o = obj("StudentId", st.getInt("StudentId"), "AdmissionNumber", st.getString("AdmissionNumber"),
                "DisplayName", st.getString("DisplayName"), "ClassStaffId", c.getString("CourseName"),
                "BatchName", sec.getString("SectionName"), "ClassId", c.getInt("CourseId"), "SectionId", sec.getInt("SectionId"),
                "DateofBirth", show(st, "DateofBirth"), "DDateOfJoining", show(st, "DDateOfJoining"),
                "FatherMobileNumber", parentOf(st).optString("FatherMobileNumber"),
                "RollNumber", st.optInt("RollNumber"), "Gender", st.optInt("Gender"));
        for (String k : STUDENT_TEXT) o.put(k, st.optString(k));
        return o;
    }

    /** SaveStudentDetails: segments admissionNo/addr1/addr2/city/mobile, stored as sent (still encoded). */
    private String saveStudent(String[] s) throws JSONException {
        if (s.length < 7) return "400";
        for (JSONObject st : all("Students"))
            if (st.getString("AdmissionNumber").equals(s[2])) {
                st.put("AddressLineOne", s[3]).put("AddressLineTwo", s[4]).put("City", s[5]);
                parentOf(st).put("FatherMobileNumber", s[6]);
                return "200";
            }
        return "404";
    }

    /** Class row shared by GetClassesbyStaff and GetClassesbyWingId; SectionName is the given section's. */
    private JSONObject classItem(JSONObject c, JSONObject sec) throws JSONException {
        return obj("CourseId", c.getInt("CourseId"), "CourseName", c.getString("CourseName"),
                "SectionName", sec == null ? "" : sec.getString("SectionName"), "ClassNumber", c.getInt("ClassNumber"),
                "CourseCode", c.optString("CourseCode"), "GradingSystem", c.optString("GradingSystem"),
                "FirstInserted", "", "LastUpdated", "", "UserName", "");
    }

    /** GetAssignmentsBySectionId / GetWorkSheetsBySectionId: assignments or worksheets of a section. */
    private JSONArray work(String list, String idKey, int section) throws JSONException {
        JSONArray r = new JSONArray();
        for (JSONObject w : all(list))
            if (w.optInt("SectionId") == section)
                r.put(obj(idKey, w.getInt(idKey), "Title", w.optString("Title"), "Discription", w.optString("Discription"),
                        "StartDate", show(w, "StartDate"), "EndDate", show(w, "EndDate"), "SubjectId", w.optInt("SubjectId"),
                        "SubjectName", subjectName(w.optInt("SubjectId")), "SectionId", section, "StaffId", w.optInt("StaffId"),
                        "StaffName", staffName(w.optInt("StaffId")), "AttachmentName", w.optString("AttachmentName"),
                        "UserName", w.optString("UserName"), "FirstInserted", w.optString("FirstInserted"),
                        "LastUpdated", w.optString("LastUpdated")));
        return r;
    }

    /** Adds ReceipentsList (ids), SelectionList (class or department names) and WingId (first class's wing). */
    private JSONObject recipients(JSONObject item, JSONObject out) throws JSONException {
        JSONArray ids = item.optJSONArray("ReceipentsList");
        List<String> list = new ArrayList<>(), names = new ArrayList<>();
        int wing = 0;
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.optString(i).trim();
            JSONObject c = find("Classes", "CourseId", num(id)), d = find("Departments", "DepartmentId", num(id));
            list.add(id);
            if (c != null) names.add(c.getString("CourseName"));
            else if (d != null) names.add(d.getString("DepartmentName"));
            if (c != null && wing == 0) wing = c.getInt("WingId");
        }
        return out.put("ReceipentsList", String.join(",", list)).put("SelectionList", String.join(",", names)).put("WingId", wing);
    }

    /** Returns the route's latest bus position, then moves it on to the route's next point. */
    private JSONObject move(JSONObject t) throws JSONException {
        if (parked) return new JSONObject();
        JSONObject now = obj("Lat", t.getDouble("Lat"), "Lng", t.getDouble("Lng"), "Address", t.getString("Address"));
        JSONArray pts = t.getJSONArray("Points");
        int k = t.optInt("Step");
        JSONObject p = pts.getJSONObject(k % pts.length());
        t.put("Step", k + 1).put("Lat", p.getDouble("Lat")).put("Lng", p.getDouble("Lng")).put("Address", p.getString("RoutePoint"));
        return now;
    }

    // ---- POST ----

    /** The reply code ("200", "400" or "404") to a POST of a JSON array to a save method. */
    synchronized String post(String m, String body) throws JSONException {
        JSONArray a;
        try {
            a = new JSONArray(body);
        } catch (JSONException e) {
            return "400";
        }
        if (a.length() == 0) return "400";
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o == null || o.optInt("SubscriptionId", -1) != subId || o.has("Token") && user(o.optString("Token"), "" + subId) == null)
                return "400";
        }
        if (m.equals("SaveStudentAttendancelist")) {
            List<JSONObject> recs = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                LocalDate d = date(o.optString("ARDate"), false);
                int t = o.optInt("AbsenseType", -1);
                JSONObject st = find("Students", "StudentId", o.optInt("StudentId", -1));
                if (st == null || o.optInt("BatchId", -1) != st.getInt("SectionId") || d == null || t < 0 || t > 3) return "400";
                recs.add(obj("StudentId", o.getInt("StudentId"), "Date", d.toString(), "AbsenseType", t, "Remarks", o.optString("Remarks")));
            }
            for (JSONObject r : recs) attendance.put(r.getInt("StudentId") + "|" + r.getString("Date"), r);
            return "200";
        }
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            boolean bySection = m.equals("SaveStudentHomeWorklist") || m.endsWith("Sheetlist") || m.endsWith("Assignmentlist");
            if (bySection && find("Sections", "SectionId", o.optInt("SectionId", -1)) == null) return "400";
            String code;
            switch (m) {
                case "SaveNotice": code = save(o, "Notices", "NoticeId", true, "NoticeDate", "NoticeEndDate"); break;
                case "SaveEvents": code = save(o, "Events", "EventId", true, "StartDate", "EndDate"); break;
                case "SaveNews": code = save(o, "News", "NewsId", true, "NewsDate"); break;
                case "SaveStudentHomeWorklist": code = save(o, "Homework", "HomeworkId", false, "FromDate", "ToDate"); break;
                case "SaveStudentAssignmentlist": code = save(o, "Assignments", "AssignmentId", false, "StartDate", "EndDate"); break;
                case "SaveStudentWorkSheetlist": code = save(o, "WorkSheets", "WorkSheetId", false, "StartDate", "EndDate"); break;
                default: code = save(o, "Holidays", "HolidayId", false, "Date"); break;
            }
            if (!code.equals("200")) return code;
        }
        return "200";
    }

    /**
     * Keeps a copy of a posted item in the list, dates as yyyy-MM-dd. With edit, id "0" (or none) adds the item with a
     * new id and another id replaces that item, keeping the id; without edit the item always gets a new id.
     */
    private String save(JSONObject in, String list, String idKey, boolean edit, String... dates) throws JSONException {
        JSONObject o = new JSONObject(in.toString());
        o.remove("Token");
        for (String k : dates) {
            LocalDate d = date(o.optString(k), false);
            if (d == null) return "400";
            o.put(k, d.toString());
        }
        int id = !edit || o.isNull(idKey) ? 0 : o.optInt(idKey, -1);
        JSONArray a = db.getJSONArray(list);
        if (id < 0) return "400";
        if (id == 0) {
            a.put(o.put(idKey, nextId++));
            return "200";
        }
        for (int i = 0; i < a.length(); i++)
            if (a.getJSONObject(i).optInt(idKey) == id) {
                a.put(i, o.put(idKey, id));
                return "200";
            }
        return "404";
    }

    // ---- PDF text ----

    /** Lines for the progress card or assignment PDF, or null when there is no such student or assignment. */
    synchronized List<String> pdfLines(String kind, int id) throws JSONException {
        List<String> l = new ArrayList<>();
        l.add(sub.getString("Institute") + " " + sub.getString("AcademicYear"));
        if (kind.equals("ProgressCard")) {
            JSONObject st = student(find("Students", "StudentId", id));
            if (st == null) return null;
            l.add("Progress Card");
            l.add(st.getString("DisplayName") + " (" + st.getString("AdmissionNumber") + ")");
            l.add(st.getString("ClassStaffId") + " " + st.getString("BatchName"));
            for (JSONObject e : where("Exams", "CourseId", st.getInt("ClassId")))
                l.add(e.getString("ExamName") + " " + show(e, "StartDate") + " to " + show(e, "EndDate"));
            return l;
        }
        JSONObject a = kind.equals("Assignment") ? find("Assignments", "AssignmentId", id) : null;
        if (a == null) return null;
        JSONObject sec = find("Sections", "SectionId", a.optInt("SectionId"));
        l.add("Assignment " + id + " " + a.optString("Title"));
        l.add(subjectName(a.optInt("SubjectId")) + " " + (sec == null ? "" : sec.getString("SectionName")));
        l.add(show(a, "StartDate") + " to " + show(a, "EndDate") + " by " + staffName(a.optInt("StaffId")));
        l.add(a.optString("Discription"));
        return l;
    }

    // ---- lookups and helpers ----

    /** The user a token names, when the subscription segment is this subscription's id. */
    private JSONObject user(String token, String subscription) {
        if (!subscription.equals(String.valueOf(subId))) return null;
        for (JSONObject u : all("Users")) if (u.optString("Token").equals(token)) return u;
        return null;
    }

    private List<JSONObject> children(JSONObject u) throws JSONException {
        List<JSONObject> r = new ArrayList<>();
        JSONObject p = find("Parents", "UserId", u.getInt("LoggedUserId"));
        if (p != null && u.getString("RoleName").equals("PARENT")) r = where("Students", "ParentId", p.getInt("ParentId"));
        return r;
    }

    /** ADMIN sees every section, PARENT the children's sections, other roles the sections they teach. */
    private boolean sees(JSONObject u, JSONObject sec) throws JSONException {
        switch (u.getString("RoleName")) {
            case "ADMIN": return true;
            case "PARENT":
                for (JSONObject k : children(u)) if (k.getInt("SectionId") == sec.getInt("SectionId")) return true;
                return false;
            default: return sec.optInt("StaffId") == u.getInt("LoggedUserId");
        }
    }

    private JSONObject parentOf(JSONObject st) {
        JSONObject p = find("Parents", "ParentId", st.optInt("ParentId"));
        return p == null ? new JSONObject() : p;
    }

    private JSONObject routeOf(int pointId) throws JSONException {
        for (JSONObject t : all("Routes")) {
            JSONArray pts = t.getJSONArray("Points");
            for (int i = 0; i < pts.length(); i++) if (pts.getJSONObject(i).getInt("VehicleRoutePointId") == pointId) return t;
        }
        return null;
    }

    private String staffName(int id) {
        JSONObject st = find("Staff", "StaffId", id);
        return st == null ? "" : st.optString("FirstName");
    }

    private String subjectName(int id) {
        JSONObject j = find("Subjects", "SubjectId", id);
        return j == null ? "" : j.optString("SubjectName");
    }

    private List<JSONObject> all(String list) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = db.optJSONArray(list);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) r.add(a.optJSONObject(i));
        return r;
    }

    private List<JSONObject> where(String list, String key, int id) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : all(list)) if (o.optInt(key, -1) == id) r.add(o);
        return r;
    }

    private JSONObject find(String list, String key, int id) {
        List<JSONObject> r = where(list, key, id);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The list sorted by a date key (stable), newest first when desc; ties newest-added first when desc. */
    private List<JSONObject> sorted(String list, final String key, boolean desc) {
        List<JSONObject> r = all(list);
        if (desc) Collections.reverse(r);
        Collections.sort(r, (x, y) -> day(x.optString(key)).compareTo(day(y.optString(key))) * (desc ? -1 : 1));
        return r;
    }

    private boolean covers(JSONObject o, String from, String to, LocalDate d) {
        return !day(o.optString(from)).isAfter(d) && !day(o.optString(to)).isBefore(d);
    }

    /** A data-file date: "+N"/"-N" days from the start day, or yyyy-MM-dd (posted items are stored that way). */
    private LocalDate day(String s) {
        return s.matches("[+-]\\d+") ? today.plusDays(Long.parseLong(s)) : LocalDate.parse(s);
    }

    private String show(JSONObject o, String key) {
        return show(day(o.optString(key)));
    }

    /** dd-MMM-yyyy with English month abbreviations. */
    static String show(LocalDate d) {
        return String.format(Locale.ROOT, "%02d-%s-%04d", d.getDayOfMonth(), MONTHS[d.getMonthValue() - 1], d.getYear());
    }

    /** An app date split on "-": d-M-yyyy (1 or 2 digit day and month), or yyyy-M-d when ymd; null if invalid. */
    static LocalDate date(String s, boolean ymd) {
        String[] p = s.trim().split("-");
        try {
            int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[1]), c = Integer.parseInt(p[2]);
            return p.length != 3 ? null : ymd ? LocalDate.of(a, b, c) : LocalDate.of(c, b, a);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String at(String[] s, int i) {
        return i < s.length ? s[i] : "";
    }

    /** A JSON object from key, value pairs. */
    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The largest int value of any "…Id" key in the data, so new ids stay unique across kinds. */
    private static int maxId(Object v) {
        int m = 0;
        if (v instanceof JSONArray) for (int i = 0; i < ((JSONArray) v).length(); i++) m = Math.max(m, maxId(((JSONArray) v).opt(i)));
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object x = o.opt(k);
                m = Math.max(m, k.endsWith("Id") && x instanceof Integer ? (Integer) x : maxId(x));
            }
        }
        return m;
    }
}
