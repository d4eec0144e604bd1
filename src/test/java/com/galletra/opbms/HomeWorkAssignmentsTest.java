/*
 * Robolectric tests that drive the homework, section assignment and worksheet screens as staff,
 * who list, add and edit entries per class and section, and as a parent, who only reads them and
 * downloads an assignment file. Each test signs in through the AppTestCase helpers, taps a home
 * grid tile with open, takes the started screen with next, and polls asynchronous loads with
 * waitFor. Settings made through server.spoil stay in force across screens until set back with
 * null, so tests reset them before later steps that need normal answers. The static subject name
 * in SectionsForHomeWork is shared between the forms and chooseSubject.
 */
package com.galletra.opbms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galletra.opbms.activities.SectionAssignmentsActivity;
import com.galletra.opbms.activities.AssignmentsActivity;
import com.galletra.opbms.activities.GiveAssignmentActivity;
import com.galletra.opbms.activities.GiveHomeWorkActivity;
import com.galletra.opbms.activities.GiveWorkSheetsActivity;
import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.HomeWorkActivity;
import com.galletra.opbms.activities.WorkSheetsActivity;
import com.galletra.opbms.getset.SectionsForHomeWork;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework, assignments and worksheets: staff list, add and edit them per section; parents read them. */
public class HomeWorkAssignmentsTest extends AppTestCase {

    /**
     * Taken once per test instance; every expected list and form date is an offset from it, so the
     * expectations follow the day the test runs.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void homeworkShowsTheSectionsListAndNoDataWhenNone() throws Exception {
        // Tile 1 of the staff grid opens the homework list for the teacher's first class and
        // section.
        HomeWorkActivity screen = open(signInStaff("teacher", "teach123"), 1, HomeWorkActivity.class);
        // Waiting for this title proves the first load finished before any field of the row is
        // read.
        View row = row(screen, "Reading Practice");
        assertEquals("Read pages 10 to 12 aloud.", text(row, R.id.descr_tv));
        // Lists show dates as a two-digit day, an English three-letter month and a four-digit
        // year, which is what shown builds.
        assertEquals(shown(today.minusDays(1)), text(row, R.id.from_data));
        assertEquals(shown(today.plusDays(1)), text(row, R.id.to_date));

        // Choosing the second class starts a section load, and its first section is then selected
        // without a further tap.
        select(screen.findViewById(R.id.class_sinner), 1);
        // The empty-data label is waited for instead of rows because this section has no homework.
        waitFor(() -> screen.findViewById(R.id.textdisplay).getVisibility() == View.VISIBLE);
        assertEquals("VI-A", ((Spinner) screen.findViewById(R.id.section_sinner)).getSelectedItem());
        // The list view is hidden outright, not just left empty.
        assertEquals(View.GONE, screen.findViewById(R.id.data_listview).getVisibility());
    }

    @Test
    public void staffAddsHomeworkAndEditsIt() throws Exception {
        // The list must have loaded before the add button is tapped, so the form opens for the
        // section that load chose.
        HomeWorkActivity list = open(signInStaff("teacher", "teach123"), 1, HomeWorkActivity.class);
        row(list, "Reading Practice");
        list.findViewById(R.id.fab).performClick();
        GiveHomeWorkActivity give = next(list, GiveHomeWorkActivity.class);
        // fill types the title, sets both dates through their pickers, types the description and
        // submits in one step.
        fill(give, "Rhymes", today.plusDays(1), today.plusDays(3));
        // The toast is the only sign that the add succeeded; the return to the list happens
        // afterwards.
        waitFor(() -> "HomeWork successfully added!".equals(ShadowToast.getTextOfLatestToast()));

        // Submitting starts a new list screen, so the variable is replaced with that instance.
        list = next(give, HomeWorkActivity.class);
        View row = row(list, "Rhymes");
        assertEquals("Rhymes at home", text(row, R.id.descr_tv));
        assertEquals(shown(today.plusDays(3)), text(row, R.id.to_date));
        // The row's edit icon opens the same form prefilled from the row.
        row.findViewById(R.id.edit_data).performClick();
        GiveHomeWorkActivity edit = next(list, GiveHomeWorkActivity.class);
        assertEquals("Rhymes", text(edit, R.id.worktitle));
        // The form holds dates as dd-MM-yyyy, unlike the list's dd-MMM-yyyy, so numeric rather
        // than shown is expected here.
        assertEquals(numeric(today.plusDays(1)), text(edit, R.id.frome_daye_et));
        assertEquals(numeric(today.plusDays(3)), text(edit, R.id.to_data));
        assertEquals("Rhymes at home", text(edit, R.id.descrition_et));
        // The extra named "sectionNme" carries the numeric section id of the section the list was
        // showing.
        assertEquals(401, edit.getIntent().getIntExtra("sectionNme", 0));
    }

    @Test
    public void staffAddsAssignmentToTheChosenSectionAndEditsIt() throws Exception {
        // Tile 3 of the staff grid opens the per-section assignment list.
        SectionAssignmentsActivity list = open(signInStaff("teacher", "teach123"), 3, SectionAssignmentsActivity.class);
        row(list, "Story Writing");
        list.findViewById(R.id.fab).performClick();
        GiveAssignmentActivity give = next(list, GiveAssignmentActivity.class);
        // The subject is chosen before fill because fill submits as its last step.
        chooseSubject(give, "Mathematics");
        fill(give, "Shapes Hunt", today.plusDays(1), today.plusDays(4));
        waitFor(() -> "Assignment successfully added!".equals(ShadowToast.getTextOfLatestToast()));

        list = next(give, SectionAssignmentsActivity.class);
        View row = row(list, "Shapes Hunt");
        // The row names the subject chosen in the form.
        assertEquals("Mathematics", text(row, R.id.txt_subject_name));
        assertEquals(shown(today.plusDays(1)), text(row, R.id.from_data));
        row.findViewById(R.id.edit_data).performClick();
        GiveAssignmentActivity edit = next(list, GiveAssignmentActivity.class);
        assertEquals("Shapes Hunt", text(edit, R.id.worktitle));
        assertEquals(numeric(today.plusDays(1)), text(edit, R.id.frome_daye_et));
        assertEquals(numeric(today.plusDays(4)), text(edit, R.id.to_data));
        // The subject is changed on the edit form and confirmed only through the static name
        // chooseSubject waits on; nothing is submitted.
        chooseSubject(edit, "English");
    }

    @Test
    public void staffAddsWorksheetAndEditsIt() throws Exception {
        // Tile 4 of the staff grid opens the worksheet list.
        WorkSheetsActivity list = open(signInStaff("teacher", "teach123"), 4, WorkSheetsActivity.class);
        row(list, "Alphabet Tracing");
        list.findViewById(R.id.fab).performClick();
        GiveWorkSheetsActivity give = next(list, GiveWorkSheetsActivity.class);
        chooseSubject(give, "Mathematics");
        // Two days ahead to five days ahead, so the row and the form are checked against different
        // offsets than the homework test.
        fill(give, "Odd One Out", today.plusDays(2), today.plusDays(5));
        waitFor(() -> "Worksheet successfully added!".equals(ShadowToast.getTextOfLatestToast()));

        list = next(give, WorkSheetsActivity.class);
        View row = row(list, "Odd One Out");
        assertEquals(shown(today.plusDays(5)), text(row, R.id.to_date));
        row.findViewById(R.id.edit_data).performClick();
        GiveWorkSheetsActivity edit = next(list, GiveWorkSheetsActivity.class);
        assertEquals("Odd One Out", text(edit, R.id.worktitle));
        assertEquals(numeric(today.plusDays(2)), text(edit, R.id.frome_daye_et));
        assertEquals(numeric(today.plusDays(5)), text(edit, R.id.to_data));
    }

    @Test
    public void homeworkCopesWithBadClassesAndAClassWithoutSections() throws Exception {
        HomeActivity home = signInStaff("teacher", "teach123");
        // "text" makes the classes call answer with something that is not JSON; the loading dialog
        // must still close.
        server.spoil("GetClassesbyStaff", "text");
        open(home, 1, HomeWorkActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // "-CourseId" drops that field from each class, which the screen reports with the toast
        // checked below.
        server.spoil("GetClassesbyStaff", "-CourseId");
        open(home, 1, HomeWorkActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Classes are not available ", ShadowToast.getTextOfLatestToast());

        // Setting back with null restores normal class answers for the rest of the test.
        server.spoil("GetClassesbyStaff", null);
        HomeWorkActivity screen = open(home, 1, HomeWorkActivity.class);
        row(screen, "Reading Practice");
        // A sections answer of "null" leaves the section spinner without any item.
        server.spoil("GetSectionsByClassId", "null");
        select(screen.findViewById(R.id.class_sinner), 1);
        // With no section selected, getSelectedItem returns null, which is what ends this wait.
        waitFor(() -> ((Spinner) screen.findViewById(R.id.section_sinner)).getSelectedItem() == null);
        assertNoRows(screen);
        screen.findViewById(R.id.fab).performClick();
        // With no section chosen, the add form is started with 0 as section id; the default of -1
        // would show the extra was missing.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("sectionNme", -1));
    }

    @Test
    public void worksheetsCopeWithBadRepliesAndEmptyLists() throws Exception {
        HomeActivity home = signInStaff("teacher", "teach123");
        // The same two bad class answers as in the homework test, here against the worksheet list.
        server.spoil("GetClassesbyStaff", "text");
        open(home, 4, WorkSheetsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.spoil("GetClassesbyStaff", "-CourseId");
        open(home, 4, WorkSheetsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Classes are not available ", ShadowToast.getTextOfLatestToast());

        server.spoil("GetClassesbyStaff", null);
        WorkSheetsActivity list = open(home, 4, WorkSheetsActivity.class);
        row(list, "Alphabet Tracing");
        server.spoil("GetSectionsByClassId", "null");
        select(list.findViewById(R.id.class_sinner), 1);
        waitFor(() -> ((Spinner) list.findViewById(R.id.section_sinner)).getSelectedItem() == null);
        assertNoRows(list);
        list.findViewById(R.id.fab).performClick();
        assertEquals(0, shadowOf(list).getNextStartedActivity().getIntExtra("sectionNme", -1));

        // Sections are restored and the first class chosen again, and its rows waited for, so the
        // next class change starts from a loaded list.
        server.spoil("GetSectionsByClassId", null);
        select(list.findViewById(R.id.class_sinner), 0);
        row(list, "Alphabet Tracing");
        // An empty JSON array for the worksheets shows the empty-data label instead of rows.
        server.spoil("GetWorkSheetsBySectionId", "[]");
        select(list.findViewById(R.id.class_sinner), 1);
        waitFor(() -> list.findViewById(R.id.textdisplay).getVisibility() == View.VISIBLE);
        assertNoRows(list);

        // The add form loads subjects when it opens; a non-JSON answer there must still close its
        // dialog.
        server.spoil("GetSubjects", "text");
        list.findViewById(R.id.fab).performClick();
        next(list, GiveWorkSheetsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void parentReadsTheThreeListsWithoutAddOrEdit() throws Exception {
        // The parent's first child, whose section is shown preselected in each list.
        HomeActivity home = signInParent(1);
        // Each entry holds the parent grid's tile position, the screen class opened by it, and a
        // title expected in the child's section; the parent grid uses other positions than the
        // staff one.
        Object[][] screens = {{8, HomeWorkActivity.class, "Reading Practice"},
                {4, SectionAssignmentsActivity.class, "Story Writing"}, {3, WorkSheetsActivity.class, "Alphabet Tracing"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = open(home, (Integer) s[0], (Class<? extends Activity>) s[1]);
            View row = row(screen, (String) s[2]);
            assertEquals("I-A", ((Spinner) screen.findViewById(R.id.section_sinner)).getSelectedItem());
            // The add button is INVISIBLE, not GONE, for parents; the same holds for each row's
            // edit icon.
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.fab).getVisibility());
            assertEquals(View.INVISIBLE, row.findViewById(R.id.edit_data).getVisibility());
        }
    }

    @Test
    public void parentDownloadsTheAssignmentFileAndOpensIt() throws Exception {
        // External storage is made mounted and its Download directory created before the screen
        // saves the file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        AssignmentsActivity screen = open(signInParent(1), 9, AssignmentsActivity.class);
        // Position 1 is the first real subject, English, which pickSubject also asserts.
        Spinner assignment = pickSubject(screen, 1);
        // Two items: the one assignment sits at position 1 after the entry at position 0.
        waitFor(() -> assignment.getCount() == 2);
        assertEquals("Story Writing", assignment.getItemAtPosition(1));
        select(assignment, 1);

        View view = screen.findViewById(R.id.assignmentView);
        ((ViewGroup) view.getParent()).getChildAt(0).performClick();
        waitFor(() -> "File downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The open view is visible once the file is saved.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        // Tapping the open view starts a view intent for the saved file rather than showing it in
        // the app.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        File pdf = new File(open.getData().getPath());
        // The file is named after the assignment title, with no extension.
        assertEquals("Story Writing", pdf.getName());
        // The saved bytes, read as ASCII, must hold the PDF text-show operator with the
        // assignment's line, so the content itself was saved and not only the name.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").contains("(Assignment 1601 Story Writing) Tj"));
    }

    @Test
    public void assignmentFilesFollowTheChosenDate() throws Exception {
        AssignmentsActivity screen = open(signInParent(1), 9, AssignmentsActivity.class);
        // Position 2 is the second subject.
        Spinner assignment = pickSubject(screen, 2);
        waitFor(() -> assignment.getCount() == 2);
        assertEquals("Counting Objects", assignment.getItemAtPosition(1));

        // A day before today gives no assignment, and the spinner drops to zero items with no
        // leading entry either.
        pickDate(screen.findViewById(R.id.selectedDate), today.minusDays(1));
        waitFor(() -> assignment.getCount() == 0);
        // A week ahead brings the assignment back as the second of two items.
        pickDate(screen.findViewById(R.id.selectedDate), today.plusDays(7));
        waitFor(() -> assignment.getCount() == 2);
        LocalDate shown = today.plusDays(7);
        // The chosen date is shown as year-month-day without zero padding, so month 3 and day 7
        // appear as 3 and 7, not 03 and 07.
        assertEquals(shown.getYear() + "-" + shown.getMonthValue() + "-" + shown.getDayOfMonth(), text(screen, R.id.selectedDate));
    }

    @Test
    public void assignmentsOfASectionWithNoneAreNotThoseOfThePreviousSection() throws Exception {
        SectionAssignmentsActivity screen = open(signInStaff("teacher", "teach123"), 3, SectionAssignmentsActivity.class);
        row(screen, "Story Writing");
        // The next section's assignments answer is an empty array.
        server.spoil("GetAssignmentsBySectionId", "[]");
        select(screen.findViewById(R.id.class_sinner), 1);
        waitFor(() -> screen.findViewById(R.id.textdisplay).getVisibility() == View.VISIBLE);
        assertEquals("VI-A", ((Spinner) screen.findViewById(R.id.section_sinner)).getSelectedItem());
        assertEquals(View.GONE, screen.findViewById(R.id.data_listview).getVisibility());
        // A null adapter proves the previous section's rows were not kept in the hidden list.
        assertNull(((ListView) screen.findViewById(R.id.data_listview)).getAdapter());
    }

    @Test
    public void assignmentScreensCloseTheirDialogWhenTheServiceFails() throws Exception {
        HomeActivity home = signInStaff("teacher", "teach123");
        // A non-JSON class answer must close the staff list's loading dialog.
        server.spoil("GetClassesbyStaff", "text");
        open(home, 3, SectionAssignmentsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A non-JSON subjects answer on the parent's file screen must close its dialog and leave
        // the subject spinner without an adapter.
        server.spoil("GetSubjectsByBatch", "text");
        AssignmentsActivity files = open(signInParent(1), 9, AssignmentsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((Spinner) files.findViewById(R.id.Spin_Subject)).getAdapter());
    }

    /**
     * Clicks the grid item with a null view and the tile as both position and id, then returns the
     * screen that click started.
     */
    private static <T extends Activity> T open(HomeActivity home, int tile, Class<T> screen) throws Exception {
        ((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, tile, tile);
        return next(home, screen);
    }

    /** Waits for the screen's list to hold a row with the title, and returns that row. */
    private static View row(Activity screen, String title) throws Exception {
        // getView is called with a null convert view, so each poll builds fresh rows from the
        // adapter's current data.
        ListView list = screen.findViewById(R.id.data_listview);
        // One-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            ListAdapter adapter = list.getAdapter();
            // The adapter is null until the first load sets it, which counts as not found yet.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                if (text(row, R.id.topic_name_tv).equals(title)) {
                    // No break: when titles repeat, the last matching row is the one returned.
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void assertNoRows(Activity screen) {
        ListAdapter rows = ((ListView) screen.findViewById(R.id.data_listview)).getAdapter();
        // An empty list counts whether the screen never set an adapter or set one with no rows.
        assertTrue(rows == null || rows.getCount() == 0);
    }

    /** Waits for the subjects and chooses one; the screen keeps the chosen name in SectionsForHomeWork. */
    private static void chooseSubject(Activity give, String subject) throws Exception {
        Spinner spinner = give.findViewById(R.id.subject_spi);
        // Exactly two subjects are expected, so this also waits out a partly filled spinner.
        waitFor(() -> spinner.getAdapter() != null && spinner.getCount() == 2);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(subject)) {
                // When the subject is not listed nothing is selected, and the wait below can pass
                // only if the static name already matches.
                select(spinner, i);
            }
        }
        // The form's selection listener writes the chosen name to this static field, so waiting on
        // it shows the listener ran.
        waitFor(() -> subject.equals(SectionsForHomeWork.getmClassName()));
    }

    /** Waits for the subjects of the child's section and picks the one at the position (0 = "Select Subject"). */
    private static Spinner pickSubject(AssignmentsActivity screen, int position) throws Exception {
        Spinner subject = screen.findViewById(R.id.Spin_Subject);
        // Three items: the leading entry at position 0 and two subjects.
        waitFor(() -> subject.getAdapter() != null && subject.getCount() == 3);
        assertEquals("English", subject.getItemAtPosition(1));
        select(subject, position);
        // The assignment spinner is returned unwaited; its items load after the subject choice.
        return screen.findViewById(R.id.Spin_Assignment);
    }

    /**
     * Chooses a spinner item as a tap does: the spinner tells its listener once, from the main looper.
     * (Robolectric's setSelection(int) would also call the listener at once, so it would run twice.)
     */
    private static void select(Spinner spinner, int position) {
        // false turns off the animation so the listener is not called right away.
        spinner.setSelection(position, false);
        // Idling the main looper runs the queued listener call once.
        shadowOf(getMainLooper()).idle();
    }

    private static void fill(Activity give, String title, LocalDate from, LocalDate to) {
        ((EditText) give.findViewById(R.id.worktitle)).setText(title);
        // The from and to dates are set through their picker buttons, not typed, so the form's own
        // date handling runs.
        pickDate(give.findViewById(R.id.fromimage), from);
        pickDate(give.findViewById(R.id.toimage), to);
        ((EditText) give.findViewById(R.id.descrition_et)).setText(title + " at home");
        // Submitting is part of fill, so subjects must be chosen before calling it.
        give.findViewById(R.id.submit).performClick();
    }

    private static void pickDate(View opener, LocalDate date) {
        opener.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1 to 12 and the picker's run 0 to 11, hence the minus one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback queued by the button press, so the field is filled when
        // this returns.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        // Trimmed so padding in a row's or form's text does not break the comparisons.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** A date as the lists show it. */
    private static String shown(LocalDate date) {
        // Locale.ENGLISH keeps the month abbreviation the same whatever the default locale is.
        return date.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
    }

    /** A date as the edit icons pass it on. */
    private static String numeric(LocalDate date) {
        // Digits only, so no locale is needed.
        return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }
}
