/*
 * Robolectric tests of the news, notice and event lists opened from home grid tiles, and of the
 * forms staff use to post and edit them. A parent sees the lists without add or edit controls;
 * staff add an item, find it in the reloaded list, open it through the row's edit icon and submit
 * a change. Notices and events are sent to classes or departments, picked in a multi-selection
 * dialog, and the notice list is filtered by a chosen date. Other tests spoil single answers with
 * server.spoil and check that each loading dialog still closes; those settings last until set back
 * with null.
 */
package com.galletra.opbms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galletra.opbms.activities.EventActivity;
import com.galletra.opbms.activities.GiveEventActivity;
import com.galletra.opbms.activities.GiveNewsActivity;
import com.galletra.opbms.activities.GiveNoticeActivity;
import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.NewsActivity;
import com.galletra.opbms.activities.NoticesActivity;
import com.galletra.opbms.getset.GetNoticesModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** News, notices and events: read from the home tiles, posted and edited by staff. */
public class NewsNoticesEventsTest extends AppTestCase {

    /**
     * Built by hand and indexed by month minus one, so shown does not depend on the default
     * locale.
     */
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    @Test
    public void parentReadsNewsNoticesAndEventsWithoutAddOrEdit() throws Exception {
        HomeActivity home = signInParent(1);

        NewsActivity news = open(home, 6, NewsActivity.class);
        // Waits for two visible rows with no dialog up.
        ListView list = listed(news, 2);
        // A parent's news row shows title, text and a date three days back.
        assertEquals("Science Fair Winners|Class VI won the district science fair.|" + shown(-3), row(list, 0, R.id.txt_event, R.id.txt_subject, R.id.date_tv));
        assertEquals("New Library Books", row(list, 1, R.id.txt_event));
        // The parent has neither the add button nor an edit icon on the first row.
        assertHidden(news, list);

        NoticesActivity notices = open(home, 7, NoticesActivity.class);
        list = listed(notices, 2);
        // A notice row shows both its start and its end date.
        assertEquals("Parent Teacher Meeting|PTA meeting on Saturday at 10 am in the hall.|" + shown(-2) + "|" + shown(5),
                row(list, 0, R.id.txt_event, R.id.txt_subject, R.id.start_date_tv, R.id.end_date_tv));
        assertHidden(notices, list);

        EventActivity events = open(home, 5, EventActivity.class);
        list = listed(events, 2);
        // An event row also names its recipient type.
        assertEquals("Annual Day|Annual Day rehearsals in the main hall.|Send to Class|" + shown(-1) + "|" + shown(6),
                row(list, 0, R.id.txt_event, R.id.txt_subject, R.id.send_to_sms_txt, R.id.start_date_tv, R.id.end_date_tv));
        assertEquals("Staff Training|Send to Department", row(list, 1, R.id.txt_event, R.id.send_to_sms_txt));
        assertHidden(events, list);
    }

    @Test
    public void staffPostsNewsThenEditsIt() throws Exception {
        HomeActivity home = signInStaff("admin", "admin123");
        NewsActivity news = open(home, 6, NewsActivity.class);
        listed(news, 2);

        news.findViewById(R.id.fab).performClick();
        GiveNewsActivity give = next(news, GiveNewsActivity.class);
        type(give, R.id.worktitle, "Chess Club");
        // News takes only a start date, set here to today.
        pick(give, R.id.start_date_image, 0);
        type(give, R.id.descrition_et, "The chess club meets on Fridays.");
        give.findViewById(R.id.submit).performClick();
        news = next(give, NewsActivity.class);
        // The new item is at position 0, so news is listed newest first.
        ListView list = listed(news, 3);
        assertEquals("Chess Club|The chess club meets on Fridays.|" + shown(0), row(list, 0, R.id.txt_event, R.id.txt_subject, R.id.date_tv));

        // Opens the form for row 0 through its edit icon.
        give = edit(news, list, 0, GiveNewsActivity.class);
        // The form shows the date in numeric form.
        assertEquals("Chess Club|" + numeric(0) + "|The chess club meets on Fridays.",
                text(give, R.id.worktitle) + "|" + text(give, R.id.start_date_tv) + "|" + text(give, R.id.descrition_et));
        type(give, R.id.worktitle, "Chess and Carrom Club");
        give.findViewById(R.id.submit).performClick();
        news = next(give, NewsActivity.class);
        list = listed(news, 3);
        // After the edit the item stays at position 0 with its date unchanged.
        assertEquals("Chess and Carrom Club|" + shown(0), row(list, 0, R.id.txt_event, R.id.date_tv));
    }

    @Test
    public void staffPostsANoticeToClassesThenEditsItToDepartments() throws Exception {
        HomeActivity home = signInStaff("teacher", "teach123");
        NoticesActivity notices = open(home, 7, NoticesActivity.class);
        listed(notices, 2);

        notices.findViewById(R.id.fab).performClick();
        GiveNoticeActivity give = next(notices, GiveNoticeActivity.class);
        // Ticks the first two classes of the first wing.
        choose(give, "Send to Class", 0, 1);
        fill(give, "Sports Day", -1, 2, "Sports day on the school ground.");
        give.findViewById(R.id.submit).performClick();
        notices = next(give, NoticesActivity.class);
        ListView list = listed(notices, 3);
        // The new notice is at position 2, after the two existing ones.
        assertEquals("Sports Day|Sports day on the school ground.|" + shown(-1) + "|" + shown(2),
                row(list, 2, R.id.txt_event, R.id.txt_subject, R.id.start_date_tv, R.id.end_date_tv));
        // The chosen class names are stored joined by a comma without a space.
        assertEquals("Class I,Class II", ((GetNoticesModel) list.getAdapter().getItem(2)).getSelectionList());

        give = edit(notices, list, 2, GiveNoticeActivity.class);
        assertEquals("Sports Day|" + numeric(-1) + "|" + numeric(2) + "|Sports day on the school ground.", form(give));
        // Switching to departments and ticking the second replaces the class choice.
        choose(give, "Send to Department", 1);
        type(give, R.id.worktitle, "Sports Day Duty");
        give.findViewById(R.id.submit).performClick();
        notices = next(give, NoticesActivity.class);
        list = listed(notices, 3);
        assertEquals("Sports Day Duty|" + shown(-1) + "|" + shown(2), row(list, 2, R.id.txt_event, R.id.start_date_tv, R.id.end_date_tv));
        // Only the department remains in the selection after the edit.
        assertEquals("Office Staff", ((GetNoticesModel) list.getAdapter().getItem(2)).getSelectionList());
    }

    @Test
    public void staffPostsAnEventToDepartmentsThenEditsItToClasses() throws Exception {
        HomeActivity home = signInStaff("admin", "admin123");
        EventActivity events = open(home, 5, EventActivity.class);
        listed(events, 2);

        events.findViewById(R.id.fab).performClick();
        GiveEventActivity give = next(events, GiveEventActivity.class);
        // Ticks the first department.
        choose(give, "Send to Department", 0);
        fill(give, "Fire Drill", 0, 1, "Fire drill for all staff.");
        give.findViewById(R.id.submit).performClick();
        events = next(give, EventActivity.class);
        ListView list = listed(events, 3);
        // The new event shows its recipient type in the row.
        assertEquals("Fire Drill|Fire drill for all staff.|Send to Department|" + shown(0) + "|" + shown(1),
                row(list, 2, R.id.txt_event, R.id.txt_subject, R.id.send_to_sms_txt, R.id.start_date_tv, R.id.end_date_tv));

        give = edit(events, list, 2, GiveEventActivity.class);
        assertEquals("Fire Drill|" + numeric(0) + "|" + numeric(1) + "|Fire drill for all staff.", form(give));
        // Switching back to classes and ticking the second class of the first wing.
        choose(give, "Send to Class", 1);
        type(give, R.id.worktitle, "Fire Drill for Class II");
        give.findViewById(R.id.submit).performClick();
        events = next(give, EventActivity.class);
        list = listed(events, 3);
        assertEquals("Fire Drill for Class II|Send to Class|" + shown(0) + "|" + shown(1),
                row(list, 2, R.id.txt_event, R.id.send_to_sms_txt, R.id.start_date_tv, R.id.end_date_tv));
    }

    /** Notice 1301 runs from day -2 to day +5, notice 1302 from -1 to +3. */
    @Test
    public void aNoticeIsListedOnlyFromItsStartToItsEndDate() throws Exception {
        HomeActivity home = signInStaff("admin", "admin123");
        NoticesActivity notices = open(home, 7, NoticesActivity.class);
        listed(notices, 2);
        // Each pair is a day offset and the number of rows expected: -3 and 6 fall outside the
        // listed notice's range, -2 and 5 are its inclusive edges.
        int[][] days = {{-3, 0}, {-2, 1}, {5, 1}, {6, 0}};
        for (int[] day : days) {
            // Each pick sets the filter date, which reloads the list.
            pick(notices, R.id.date_image, day[0]);
            if (day[1] == 0) {
                // With nothing listed, the empty label shows and the loading dialog must have
                // closed.
                waitFor(() -> notices.findViewById(R.id.nodate_tv).getVisibility() == View.VISIBLE
                        && !ShadowDialog.getLatestDialog().isShowing());
                assertEquals(View.GONE, notices.findViewById(R.id.listView).getVisibility());
            } else {
                // Only the meeting notice is listed on these edge days.
                ListView list = listed(notices, 1);
                assertEquals("Parent Teacher Meeting", row(list, 0, R.id.txt_event));
                assertEquals(View.GONE, notices.findViewById(R.id.nodate_tv).getVisibility());
            }
        }
    }

    /** A page that is not JSON, or an event without its Status, still closes the loading dialog. */
    @Test
    public void listsCloseTheirDialogOnAnAnswerTheyCannotRead() throws Exception {
        HomeActivity home = signInParent(1);
        // All three spoils are set up front and stay in force while each screen is opened in turn.
        server.spoil("GetNews", "text");
        server.spoil("GetNoticessByDates", "text");
        // "-Status" drops that field from the events.
        server.spoil("GetEventsByDates", "-Status");
        open(home, 6, NewsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        open(home, 7, NoticesActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        open(home, 5, EventActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each load of the event form (recipients, then wings, then classes) closes its dialog on an empty or bad answer. */
    @Test
    public void eventFormClosesItsDialogOnAnEmptyOrBadList() throws Exception {
        signInStaff("admin", "admin123");
        // Each case is the method, how its answer is spoiled, and the count of loading dialogs
        // expected: one when recipients fail, two when wings fail, three when classes fail, so
        // each failure ends the chain of loads.
        String[][] cases = {{"GetRecipient", "[]", "1"}, {"GetRecipient", "text", "1"}, {"GetRecipient", "-SendtoId", "1"},
                {"GetWings", "[]", "2"}, {"GetWings", "text", "2"}, {"GetWings", "-WingId", "2"},
                {"GetClassesbyWingId", "[]", "3"}, {"GetClassesbyWingId", "text", "3"}, {"GetClassesbyWingId", "-CourseId", "3"}};
        // settles resets the spoil after each case, so every case starts from normal answers.
        for (String[] c : cases) settles(GiveEventActivity.class, c[0], c[1], Integer.parseInt(c[2]));
    }

    @Test
    public void noticeFormClosesItsDialogOnAnEmptyList() throws Exception {
        signInStaff("teacher", "teach123");
        // An empty answer at each of the three loads must close the notice form's dialog too.
        settles(GiveNoticeActivity.class, "GetRecipient", "[]", 1);
        settles(GiveNoticeActivity.class, "GetWings", "[]", 2);
        GiveNoticeActivity give = settles(GiveNoticeActivity.class, "GetClassesbyWingId", "[]", 3);
        // Departments load only when that recipient type is chosen.
        server.spoil("GetDepartment", "[]");
        // Counting the dialogs first lets the wait look for exactly one more.
        int shown = ShadowDialog.getShownDialogs().size();
        ((Spinner) give.findViewById(R.id.reciepient_spi)).setSelection(1, false);
        // The department load's dialog must have been shown and then closed.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 1 && !ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    /**
     * Opens the screen while the stand-in spoils the method's answers as given, and waits until the screen has shown
     * the given number of loading dialogs and none is left up.
     */
    private <T extends Activity> T settles(Class<T> screen, String method, String how, int dialogs) throws Exception {
        // Set before the screen is created, because the loads start while it opens.
        server.spoil(method, how);
        int shown = ShadowDialog.getShownDialogs().size();
        T activity = Robolectric.setupActivity(screen);
        // Only the dialogs shown after this point count toward the expected number.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + dialogs && !ShadowDialog.getLatestDialog().isShowing());
        // Set back so later steps get normal answers.
        server.spoil(method, null);
        return activity;
    }

    private static <T extends Activity> T open(HomeActivity home, int tile, Class<T> screen) throws Exception {
        GridView grid = home.findViewById(R.id.grid_view);
        // Null view, with the tile as both position and id.
        grid.performItemClick(null, tile, tile);
        return next(home, screen);
    }

    /** Waits until the screen's list shows the given number of rows and no dialog is up. */
    private static ListView listed(Activity activity, int rows) throws Exception {
        ListView list = activity.findViewById(R.id.listView);
        // Visible, loaded, the expected count and no dialog up: all four must hold at once.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == rows
                && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** The texts of the given views of a list row, joined with "|". */
    private static String row(ListView list, int position, int... ids) {
        // A null convert view makes the adapter build a fresh row from its current data.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder b = new StringBuilder();
        // The separator is added only once something is in the builder; ids txt_event and date_tv
        // give "Title|date".
        for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        return b.toString();
    }

    private static void assertHidden(Activity activity, ListView list) {
        // Not VISIBLE accepts both INVISIBLE and GONE; only the first row's edit icon is checked.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertNotEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.edit_data).getVisibility());
    }

    private static <T extends Activity> T edit(Activity from, ListView list, int position, Class<T> screen) throws Exception {
        // Clicking the edit icon starts the form screen, which next then returns.
        list.getAdapter().getView(position, null, list).findViewById(R.id.edit_data).performClick();
        return next(from, screen);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the date button and sets the picker to the stand-in's start day plus the given days. */
    private static void pick(Activity activity, int button, int days) {
        // Offsets count from today; the picker's month is zero-based, hence the minus one.
        LocalDate d = LocalDate.now().plusDays(days);
        activity.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback so the field is filled on return.
        shadowOf(getMainLooper()).idle();
    }

    /** A date as the lists show it: dd-MMM-yyyy. */
    private static String shown(int days) {
        LocalDate d = LocalDate.now().plusDays(days);
        // The day is padded to two digits and the year is not, so day 5 of month 3 gives "05-Mar-"
        // followed by the year.
        return String.format("%02d-%s-%d", d.getDayOfMonth(), MONTHS[d.getMonthValue() - 1], d.getYear());
    }

    /** A date as the edit icons pass it: dd-MM-yyyy. */
    private static String numeric(int days) {
        LocalDate d = LocalDate.now().plusDays(days);
        // Both day and month are padded to two digits.
        return String.format("%02d-%02d-%d", d.getDayOfMonth(), d.getMonthValue(), d.getYear());
    }

    /**
     * Picks the recipient type and ticks the given classes (of the first wing) or departments. The first type, "Send to
     * Class", loads its classes on opening, so those are waited for first.
     */
    private static void choose(Activity give, String recipient, int... ticks) throws Exception {
        // The form loads classes when it opens, so that list is awaited and closed before the type
        // is changed.
        choices(give, "Class I:301").dismiss();
        Spinner recipients = give.findViewById(R.id.reciepient_spi);
        // Position 0 is the class type, position 1 departments.
        int position = recipient.equals("Send to Class") ? 0 : 1;
        assertEquals(recipient, recipients.getAdapter().getItem(position));
        // Without animation, as a tap picks it: Robolectric's setSelection(int) also calls the listener itself, so the
        // screen would load the choices twice and a late load could clear the ticks.
        recipients.setSelection(position, false);
        // Waits until the dialog lists the choices for the chosen type, by its expected first
        // item.
        AlertDialog dialog = choices(give, position == 0 ? "Class I:301" : "Teaching Staff:701");
        // Ticks are list positions within the dialog.
        for (int i : ticks) dialog.getListView().performItemClick(null, i, i);
        dialog.dismiss();
        // The wing layout is shown only for the class type.
        assertEquals(position == 0 ? View.VISIBLE : View.GONE, give.findViewById(R.id.wingLayout_ll).getVisibility());
    }

    /** Opens the multi-selection dialog until its first choice is the given one. */
    private static AlertDialog choices(Activity give, String first) throws Exception {
        final AlertDialog[] dialog = new AlertDialog[1];
        waitFor(() -> {
            // No reopening while another dialog, such as a loading one, is still up.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) return false;
            give.findViewById(R.id.select_wing_spi).performClick();
            dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog();
            ListAdapter items = dialog[0].getListView().getAdapter();
            // Done only when the dialog lists items and its first is the one expected; otherwise
            // it is closed and tried again.
            if (items.getCount() > 0 && first.equals(items.getItem(0))) return true;
            dialog[0].dismiss();
            return false;
        });
        return dialog[0];
    }

    /**
     * Unlike the other test file's fill, this one does not submit.
     */
    private static void fill(Activity give, String title, int from, int to, String description) {
        type(give, R.id.worktitle, title);
        pick(give, R.id.start_date_image, from);
        pick(give, R.id.end_date_image, to);
        type(give, R.id.descrition_et, description);
    }

    private static String form(Activity give) {
        // Title, start date, end date and description joined with "|", the order the edit asserts
        // expect.
        return text(give, R.id.worktitle) + "|" + text(give, R.id.start_date_tv) + "|" + text(give, R.id.end_date_tv) + "|"
                + text(give, R.id.descrition_et);
    }
}
