/*
 * Drives the app's attendance and holiday screens under Robolectric, signed in as a parent or as a
 * staff user, and checks what the lists show against data placed around today's date. Each screen
 * is reached by tapping a home grid tile through open. Its list rows are flattened by rows into
 * "a|b|c" strings, so one assertEquals compares a whole list. Some tests write records straight to
 * the server with post before a screen loads them. Others stop the server or spoil one method's
 * answer to reach the empty and failure paths. Dates take two shapes: show gives the lists'
 * dd-MMM-yyyy, and dmy gives the unpadded d-M-yyyy that requests and date labels use.
 */
package com.galletra.opbms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.galletra.opbms.activities.AttendanceRegister;
import com.galletra.opbms.activities.GiveHolidaysActivity;
import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.Holidays;
import com.galletra.opbms.activities.StudentAttendanceView;
import com.galletra.opbms.getset.ServiceName;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The parent's month of attendance, the staff's attendance register, the holiday list and adding a holiday. */
public class AttendanceHolidaysTest extends AppTestCase {

    /**
     * Read once when the class loads, and every expected date below is an offset from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * A parent sees the current month's rows, then another month's single saved row, and choosing
     * the spinner's first entry clears the list.
     */
    @Test
    public void parentSeesTheMonthAndChoosesAnother() throws Exception {
        HomeActivity home = signInParent(1);
        // The month is June unless today is in June, in which case it is July, so it is never the
        // current month. Day 15 exists in both. Example: a run in March picks 15 June, and a run
        // in June picks 15 July.
        LocalDate other = LocalDate.of(TODAY.getYear(), TODAY.getMonthValue() == 6 ? 7 : 6, 15);
        // AbsenseType 3 is the value that the list later prints as "Late" at the check further
        // down. Its "Bus late" remark becomes the reason column.
        assertEquals("200", post("SaveStudentAttendancelist", new JSONObject().put("StudentId", 501).put("BatchId", 401)
                .put("ARDate", dmy(other)).put("AbsenseType", 3).put("Remarks", "Bus late")));
        StudentAttendanceView view = open(home, 1, StudentAttendanceView.class);
        ListView list = view.findViewById(R.id.att_list_view);
        waitFor(() -> list.getAdapter() != null);
        List<String> month = new ArrayList<>();
        // Each entry is "dayOffset|status|reason". The list only holds the current month, so
        // offsets landing in a neighbouring month are dropped. Example: on the 1st, offsets -2 and
        // -1 fall in the previous month, leaving only the 0 and +1 rows.
        String[] seeded = {"-2|Present|Present", "-1|Absent|Fever", "0|Present|Present", "1|Leave|Family function"};
        for (String row : seeded) {
            LocalDate d = TODAY.plusDays(Integer.parseInt(row.split("\\|")[0]));
            // The substring keeps its leading "|", so "-1|Absent|Fever" for day d becomes show(d)
            // + "|Absent|Fever".
            if (d.getMonth() == TODAY.getMonth()) month.add(show(d) + row.substring(row.indexOf('|')));
        }
        assertEquals(month, rows(list, R.id.txt_StAtt_Date, R.id.txt_StAtt_Attendance, R.id.txt_StAtt_Reason));

        Spinner months = view.findViewById(R.id.att_spinner);
        // The spinner position equals the month number, so position 0 is not a month. The false
        // argument skips the selection animation.
        months.setSelection(other.getMonthValue(), false);
        waitFor(() -> rows(list, R.id.txt_StAtt_Date, R.id.txt_StAtt_Attendance, R.id.txt_StAtt_Reason)
                .equals(Collections.singletonList(show(other) + "|Late|Bus late")));
        months.setSelection(0, false);
        // Position 0 takes the adapter away instead of loading, and the toast asks for a month.
        waitFor(() -> list.getAdapter() == null);
        assertEquals("Please select month", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A teacher loads a class on a picked date, marks everyone present, marks one student late and
     * saves, and then the parent sees the saved status.
     */
    @Test
    public void staffTakeAndSaveAttendanceAndTheParentSeesIt() throws Exception {
        AttendanceRegister register = open(signInStaff("teacher", "teach123"), 0, AttendanceRegister.class);
        Spinner classes = register.findViewById(R.id.spinner_class);
        // The section label appearing is the sign that classes and their first section have
        // loaded.
        waitFor(() -> "Section :A".equals(text(register, R.id.textView_class)));
        assertEquals("RAVI", ((Toolbar) register.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("Class I", "Class VI"), Arrays.asList(classes.getAdapter().getItem(0), classes.getAdapter().getItem(1)));
        choose(register, 1);
        register.findViewById(R.id.btn_getStuDetails).performClick();
        waitFor(() -> students(register).equals(Arrays.asList("Rahul Nair(GV1004)|Present", "Divya Nair(GV1005)|Present")));
        // Back leaves the student list for the class and section selection.
        register.onBackPressed();
        choose(register, 0);

        // The day is yesterday, or tomorrow on the 1st, so it stays in the current month and
        // appears in the parent's default list at the end. Arjun's expected status follows from
        // it: Absent for yesterday and Leave for tomorrow.
        LocalDate day = TODAY.getDayOfMonth() == 1 ? TODAY.plusDays(1) : TODAY.minusDays(1);
        register.findViewById(R.id.txtview_date).performClick();
        pick(day);
        register.findViewById(R.id.btn_getStuDetails).performClick();
        String arjun = day.isBefore(TODAY) ? "Absent" : "Leave";
        waitFor(() -> students(register).equals(Arrays.asList("Arjun Kumar(GV1001)|" + arjun, "Meera Nair(GV1002)|Present")));
        // The header prints the picked date in the unpadded d-M-yyyy form.
        assertEquals("Date : " + dmy(day), text(register, R.id.textView));

        // The select-all checkbox turns every row Present before any single mark is made.
        register.findViewById(R.id.checkbox_select).performClick();
        assertEquals(Arrays.asList("Arjun Kumar(GV1001)|Present", "Meera Nair(GV1002)|Present"), students(register));
        // Row 1 (Meera) gets the LT item of her status popup, which shows as "Late".
        mark(register, 1, R.id.LT);
        save(register);
        // The rows are read from the list rebuilt after saving, so they reflect what the server
        // stored.
        assertEquals(Arrays.asList("Arjun Kumar(GV1001)|Present", "Meera Nair(GV1002)|Late"), students(register));

        StudentAttendanceView view = open(signInParent(1), 1, StudentAttendanceView.class);
        ListView list = view.findViewById(R.id.att_list_view);
        waitFor(() -> list.getAdapter() != null);
        // For a present day the reason column also reads "Present", hence "Present|Present".
        assertTrue(rows(list, R.id.txt_StAtt_Date, R.id.txt_StAtt_Attendance, R.id.txt_StAtt_Reason)
                .contains(show(day) + "|Present|Present"));
    }

    /**
     * Saving the same register twice must not bring back the earlier statuses: Arjun stays Absent
     * after the second save.
     */
    @Test
    public void aSecondSaveKeepsTheEarlierAbsences() throws Exception {
        AttendanceRegister register = open(signInStaff("admin", "admin123"), 0, AttendanceRegister.class);
        waitFor(() -> "Section :A".equals(text(register, R.id.textView_class)));
        register.findViewById(R.id.btn_getStuDetails).performClick();
        waitFor(() -> students(register).equals(Arrays.asList("Arjun Kumar(GV1001)|Present", "Meera Nair(GV1002)|Late")));
        mark(register, 0, R.id.A);
        save(register);
        save(register);
        assertEquals(Arrays.asList("Arjun Kumar(GV1001)|Absent", "Meera Nair(GV1002)|Late"), students(register));
    }

    /**
     * With the server stopped, choosing another month empties the list and toasts. Reopening the
     * screen then shows a new progress dialog that ends up closed.
     */
    @Test
    public void aMonthWithoutAnAnswerShowsNoRowsAndClosesItsDialog() throws Exception {
        HomeActivity home = signInParent(1);
        StudentAttendanceView view = open(home, 1, StudentAttendanceView.class);
        ListView list = view.findViewById(R.id.att_list_view);
        waitFor(() -> !rows(list, R.id.txt_StAtt_Date).isEmpty());
        // The server is stopped only after the first month has loaded, so only the month change
        // meets no answer.
        server.stop();
        ((Spinner) view.findViewById(R.id.att_spinner)).setSelection(TODAY.getMonthValue() == 6 ? 7 : 6, false);
        waitFor(() -> rows(list, R.id.txt_StAtt_Date).isEmpty());
        assertEquals("AttendanceData not avaliable", ShadowToast.getTextOfLatestToast());

        // The old latest dialog is kept so the wait below can tell the new screen's dialog from
        // it.
        Dialog before = ShadowDialog.getLatestDialog();
        open(home, 1, StudentAttendanceView.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Section A of the first class has two students and section B has none. Switching back and
     * forth checks that an empty or failed answer never leaves the previous rows in place.
     */
    @Test
    public void anEmptyOrFailedAnswerShowsNoStudentsAndSavingNoneClosesTheDialog() throws Exception {
        AttendanceRegister register = open(signInStaff("admin", "admin123"), 0, AttendanceRegister.class);
        waitFor(() -> "Section :A".equals(text(register, R.id.textView_class)));
        assertEquals(2, load(register, 0, "A").size());
        assertEquals(Collections.emptyList(), load(register, 1, "B"));
        assertEquals(2, load(register, 0, "A").size());
        // spoil makes the section-wise student method answer an empty array. The call with null
        // below brings back the two-student answer.
        server.spoil("GetStudentDataSectionWise", "[]");
        assertEquals(Collections.emptyList(), load(register, 1, "B"));
        // Saving an empty register still closes its progress dialog.
        register.findViewById(R.id.button_save_data).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.spoil("GetStudentDataSectionWise", null);
        assertEquals(2, load(register, 0, "A").size());
        // With the server down, loading yields no rows instead of the last ones.
        server.stop();
        assertEquals(Collections.emptyList(), load(register, 0, "A"));
    }

    /**
     * With every network cleared on the shadow ConnectivityManager, Get and then Save still leave
     * the latest dialog closed.
     */
    @Test
    public void savingWithoutANetworkClosesTheDialog() throws Exception {
        HomeActivity home = signInStaff("teacher", "teach123");
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        AttendanceRegister register = open(home, 0, AttendanceRegister.class);
        register.findViewById(R.id.btn_getStuDetails).performClick();
        register.findViewById(R.id.button_save_data).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A parent sees the three holidays, each as its day badge, description and "MMM yyyy
     * (Weekday)", and no add button.
     */
    @Test
    public void holidaysListTheDayDescriptionMonthAndWeekday() throws Exception {
        Holidays holidays = open(signInParent(1), 2, Holidays.class);
        ListView list = holidays.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        List<String> expected = new ArrayList<>();
        // Offsets of 9, 23 and 41 days from today, with their descriptions.
        for (String row : new String[]{"9|Founders Day", "23|Sports Day Holiday", "41|Mid Term Break"})
            expected.add(holiday(TODAY.plusDays(Integer.parseInt(row.split("\\|")[0])), row.split("\\|")[1]));
        assertEquals(expected, rows(list, R.id.textView_holiday_title, R.id.textView_holiday, R.id.textView_holiday_date));
        assertEquals(View.INVISIBLE, holidays.findViewById(R.id.fab).getVisibility());
    }

    /**
     * An admin adds a holiday through the date picker and description, and is returned to a list
     * that holds four rows.
     */
    @Test
    public void staffAddAHolidayAndTheListShowsIt() throws Exception {
        Holidays holidays = open(signInStaff("admin", "admin123"), 2, Holidays.class);
        waitFor(() -> ((ListView) holidays.findViewById(R.id.listView)).getAdapter() != null);
        assertEquals(View.VISIBLE, holidays.findViewById(R.id.fab).getVisibility());
        holidays.findViewById(R.id.fab).performClick();
        GiveHolidaysActivity give = next(holidays, GiveHolidaysActivity.class);
        // 15 days lies between the 9- and 23-day holidays, so the new row is expected second, at
        // index 1.
        LocalDate day = TODAY.plusDays(15);
        give.findViewById(R.id.start_date_image).performClick();
        pick(day);
        // The picked date is shown back as dmy.
        assertEquals(dmy(day), text(give, R.id.start_date_tv));
        ((EditText) give.findViewById(R.id.descrition_et)).setText("Onam");
        give.findViewById(R.id.submit).performClick();

        Holidays after = next(give, Holidays.class);
        assertEquals("Holiday saved successfully!", ShadowToast.getTextOfLatestToast());
        ListView list = after.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rows(list, R.id.textView_holiday_title, R.id.textView_holiday, R.id.textView_holiday_date);
        assertEquals(4, rows.size());
        assertEquals(holiday(day, "Onam"), rows.get(1));
    }

    /**
     * Eleven January holidays five years ahead check the ordinal suffixes, including 11th, 12th
     * and 13th, which end in 1, 2 and 3 but take "th".
     */
    @Test
    public void holidayBadgesTakeTheDaysOrdinalSuffix() throws Exception {
        HomeActivity home = signInStaff("admin", "admin123");
        // Being years away, these rows come after the three near holidays, which is why subList
        // starts at 3.
        int year = TODAY.getYear() + 5;
        int[] days = {1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31};
        for (int d : days)
            assertEquals("200", post("SaveHolidays", new JSONObject().put("HolidayId", "0").put("Date", d + "-1-" + year)
                    .put("Description", "Day " + d).put("DayOfWeek", "")));
        Holidays holidays = open(home, 2, Holidays.class);
        ListView list = holidays.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        List<String> badges = rows(list, R.id.textView_holiday_title);
        assertEquals(Arrays.asList("01st", "02nd", "03rd", "04th", "11th", "12th", "13th", "21st", "22nd", "23rd", "31st"),
                badges.subList(3, badges.size()));
    }

    /** Taps a home tile and opens the screen it starts. */
    private static <T extends Activity> T open(HomeActivity home, int tile, Class<T> screen) throws Exception {
        ((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, tile, tile);
        return next(home, screen);
    }

    /** Sets the date on the open date picker and taps its OK button. */
    private static void pick(LocalDate d) {
        // The latest dialog must be the DatePickerDialog opened by the preceding tap, otherwise
        // the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so March (3) is passed as 2.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the OK click before the caller reads the
        // result.
        shadowOf(getMainLooper()).idle();
    }

    /** Picks a class on the register and waits for its first section to be chosen. */
    private static void choose(AttendanceRegister register, int position) throws Exception {
        ((TextView) register.findViewById(R.id.textView_class)).setText("");
        ((Spinner) register.findViewById(R.id.spinner_class)).setSelection(position, false);
        // The label was blanked first, so this wait cannot pass on the previous class's "Section
        // :A".
        waitFor(() -> "Section :A".equals(text(register, R.id.textView_class)));
    }

    /** Goes back to the selection screen, picks the section, taps Get and returns the students once the dialog closes. */
    private static List<String> load(AttendanceRegister register, int position, String code) throws Exception {
        // Back is pressed only while the student list is showing, so a call from the selection
        // screen goes straight to the spinner.
        if (register.findViewById(R.id.attendence_layout).getVisibility() == View.VISIBLE) register.onBackPressed();
        ((Spinner) register.findViewById(R.id.spinner_section)).setSelection(position, false);
        // The label must show the requested section code before Get is tapped.
        waitFor(() -> ("Section :" + code).equals(text(register, R.id.textView_class)));
        register.findViewById(R.id.btn_getStuDetails).performClick();
        // Waiting for the dialog to close covers success, empty and failed answers alike, where
        // waiting for rows would hang on an empty list.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return students(register);
    }

    /** The register's rows as "Name(AdmissionNumber)|status". */
    private static List<String> students(AttendanceRegister register) {
        // Each row is the student name view and the status button text, for example "Arjun
        // Kumar(GV1001)|Present".
        return rows(register.findViewById(R.id.listViewStu), R.id.textViewSname, R.id.buttonReason);
    }

    /** Taps a student's status button and picks an item of its popup menu. */
    private static void mark(AttendanceRegister register, int row, int item) throws Exception {
        ListView list = register.findViewById(R.id.listViewStu);
        // getChildAt only sees laid-out children, so the wait makes sure the row exists, and row
        // indexes the visible children.
        waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).findViewById(R.id.buttonReason).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item's action runs as if it were tapped in the popup.
        popup.getMenu().performIdentifierAction(item, 0);
    }

    /** Taps Save and waits for the success toast and the reloaded list. */
    private static void save(AttendanceRegister register) throws Exception {
        ListView list = register.findViewById(R.id.listViewStu);
        // The current adapter is kept because a reload replaces it, and that replacement is what
        // the wait detects.
        Adapter before = list.getAdapter();
        // Clearing toasts stops a toast from an earlier save from satisfying the check.
        ShadowToast.reset();
        register.findViewById(R.id.button_save_data).performClick();
        waitFor(() -> list.getAdapter() != before);
        assertEquals("Attendance saved successfully!", ShadowToast.getTextOfLatestToast());
    }

    /** Each row of the list as the texts of the given views joined with "|". */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // A null adapter yields an empty list, which tests rely on when they wait for a cleared
        // list. Passing null to getView inflates a fresh row for every position, including rows
        // off screen.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            // "|" goes only between texts, so ids for date, status and reason give
            // "dd-MMM-yyyy|Absent|Fever".
            for (int id : ids) text.append(text.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
            rows.add(text.toString());
        }
        return rows;
    }

    /** A holiday row: the day with its English ordinal suffix, the description, "MMM yyyy (Weekday)". */
    private static String holiday(LocalDate d, String description) {
        int n = d.getDayOfMonth();
        // Days 10 to 19 have tens digit 1 and take "th". Other days go by their last digit.
        // Examples: 11 gives n/10 = 1, so "th"; 21 gives n%10 = 1, so "st"; 23 gives "rd".
        String suffix = n / 10 == 1 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th";
        // substring(3) drops "dd-" from show's text, and the dash becomes a space. A 3rd falling
        // on a Monday gives "03rd|Onam|MMM yyyy (Monday)".
        return String.format(Locale.ROOT, "%02d%s|%s|%s (%s)", n, suffix, description,
                show(d).substring(3).replace('-', ' '), d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
    }

    private static String show(LocalDate d) {
        // The English locale fixes the month abbreviations whatever the JVM's default locale is.
        return d.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
    }

    private static String dmy(LocalDate d) {
        // There is no zero padding: the 5th of March becomes "5-3-" followed by the year.
        return d.getDayOfMonth() + "-" + d.getMonthValue() + "-" + d.getYear();
    }

    /** Posts one item to a save method of the stand-in, as the signed-in user, and returns its Code. */
    private String post(String method, JSONObject item) throws Exception {
        // The token and subscription come from ServiceName, so post only works after a sign-in has
        // filled them.
        item.put("Token", ServiceName.getnTokenNumber()).put("SubscriptionId", ServiceName.getnSubscriptionId());
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The body is a one-element JSON array. Requesting output turns the HttpURLConnection
        // request into a POST.
        c.getOutputStream().write(new JSONArray().put(item).toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reading the response sends the request, and an HTTP error status makes getInputStream
        // throw.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        // The "Code" field is returned as a string, and the tests compare it with "200".
        return new JSONObject(body.toString("UTF-8")).getString("Code");
    }
}
