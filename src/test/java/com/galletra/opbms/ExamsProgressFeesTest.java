/*
 * Walks a signed-in parent through the exam schedule, progress card, fee dues and payments
 * screens, reached by home tiles 10 to 13. Each check compares list rows, header texts, toasts or
 * a downloaded PDF against the server's answers. open signs in with a given child, checks the
 * tile's label and returns the started screen. rows flattens a list into "a|b|c" strings, and day
 * renders dates relative to today the way the lists print them. The failure cases stop the server
 * or spoil one method's answer before the screen loads.
 */
package com.galletra.opbms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galletra.opbms.activities.ExamSchedule;
import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.ProgressCardActivity;
import com.galletra.opbms.activities.StudentFeeDues;
import com.galletra.opbms.activities.StudentPayments;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's exam schedule, progress card, fee dues and payments, each from its home tile. */
public class ExamsProgressFeesTest extends AppTestCase {

    @Test
    public void examScheduleShowsTheChildsClassExams() throws Exception {
        // Child 2's class has two exams, each with a start and end day.
        ExamSchedule exams = open(2, 10, "Exam Schedule", ExamSchedule.class);
        ListView list = exams.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Kavya Kumar", text(exams, R.id.textViewName));
        assertEquals("Class II(II-A)", text(exams, R.id.textViewClass));
        // Each row is its serial number, exam name, start date and end date.
        assertEquals(Arrays.asList("1|First Term|" + day(20) + "|" + day(27), "2|Half Yearly|" + day(80) + "|" + day(89)),
                rows(list, R.id.txtView_sno, R.id.txtView_subName, R.id.txtView_start_date, R.id.txtView_end_date));
    }

    @Test
    public void examScheduleWithoutExamsSaysSo() throws Exception {
        // The answer is spoiled before the screen opens, so its first and only fetch returns an
        // empty array.
        server.spoil("GetExamScheduleByClassId", "[]");
        open(1, 10, "Exam Schedule", ExamSchedule.class);
        waitFor(() -> "Exams data is not available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void progressCardDownloadsThePdfAndViewOpensIt() throws Exception {
        // A device's external storage has its Download folder; Robolectric's starts empty.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdir();
        // The screen downloads the card as it loads. Its file URL is shown in progrs_card_tv once
        // it is ready.
        ProgressCardActivity card = open(1, 11, "Progress Card", ProgressCardActivity.class);
        // The file URL is the server's base with the service segment replaced by the card's file
        // path.
        String url = server.url().replace("Service1.svc/", "Files/ProgressCard/501.pdf");
        waitFor(() -> url.equals(text(card, R.id.progrs_card_tv)));
        assertEquals("Arjun Kumar", text(card, R.id.txt_progress_name));
        assertEquals("Class I(I-A)", text(card, R.id.txt_Progress_class));

        // The card is saved under Download/ProgressCard, which is why the Download folder is
        // created first.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/ProgressCard/ProgressCard.pdf");
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        // The saved file must match what the URL serves, byte for byte.
        assertArrayEquals(fetch(url), bytes);
        // This is the PDF text operator for the student's name, with its parentheses escaped.
        // ASCII decoding is enough to search for it.
        assertTrue(new String(bytes, StandardCharsets.US_ASCII).contains("(Arjun Kumar \\(GV1001\\)) Tj"));

        button(card, "Download").performClick();
        assertEquals("Progress card downloaded successfully", ShadowToast.getTextOfLatestToast());
        // View starts an ACTION_VIEW intent for the saved file with type application/pdf.
        button(card, "View").performClick();
        Intent view = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void progressCardWithoutAnAnswerSaysNoneIsAvailable() throws Exception {
        HomeActivity home = signInParent(2);
        // The server stops after sign-in, so only the progress card fetch finds no answer.
        server.stop();
        ((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 11, 11);
        ProgressCardActivity card = next(home, ProgressCardActivity.class);
        // The label and the toast use different wording: "No progress card available" and
        // "Progress card not available".
        waitFor(() -> "No progress card available".equals(text(card, R.id.progrs_card_tv)));
        assertEquals("Progress card not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feeDuesShowEachParticularWithItsDueDateAndAmounts() throws Exception {
        StudentFeeDues dues = open(2, 12, "Fee Dues", StudentFeeDues.class);
        ListView list = dues.findViewById(R.id.listView_fee_details);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Kavya Kumar", text(dues, R.id.name_tv));
        // Net is fee minus concession, and due is net minus paid. Tuition: 26,000 − 2,600 =
        // 23,400, then 23,400 − 12,000 = 11,400. Transport: 9,000 − 0 = 9,000, then 9,000 −
        // 4,500.50 = 4,499.50. Amounts print with the rupee sign and grouping.
        assertEquals(Arrays.asList(
                "1|Tuition Fee|" + day(30) + "|₹26,000.00|₹2,600.00|₹23,400.00|₹12,000.00|₹11,400.00",
                "2|Transport Fee|" + day(30) + "|₹9,000.00|₹0.00|₹9,000.00|₹4,500.50|₹4,499.50"),
                rows(list, R.id.txt_due_Sno, R.id.txt_fee_particulars, R.id.txt_due_date, R.id.txt_feedue_Amt,
                        R.id.txt_concession_amt, R.id.txt_net_amt, R.id.txt_paid_amt, R.id.txt_due_amt));
    }

    @Test
    public void paymentsShowTheChildsPaymentHistory() throws Exception {
        StudentPayments payments = open(2, 13, "Payments", StudentPayments.class);
        ListView list = payments.findViewById(R.id.listView_payment_details);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Kavya Kumar", text(payments, R.id.name_tv));
        // Unlike the dues, payment amounts print unformatted: 12000 and 4500.5.
        assertEquals(Arrays.asList("1|Tuition Fee|" + day(-35) + "|R-5103|T1|12000",
                "2|Transport Fee|" + day(-35) + "|R-5104|T2|4500.5"),
                rows(list, R.id.txt_payment_sno, R.id.txt_payment_particular, R.id.txt_payment_tansaction_date,
                        R.id.txt_payment_receipt_nbr, R.id.txt_payment_template_nbr, R.id.txt_payment_amount));
    }

    @Test
    public void feeDuesAndPaymentsWithoutAnAnswerShowNoRows() throws Exception {
        HomeActivity home = signInParent(1);
        server.stop();
        GridView grid = home.findViewById(R.id.grid_view);
        grid.performItemClick(null, 12, 12);
        ListView dues = next(home, StudentFeeDues.class).findViewById(R.id.listView_fee_details);
        // With no answer, each screen still sets an adapter, just an empty one, so the wait is for
        // an empty adapter rather than a null one.
        waitFor(() -> dues.getAdapter() != null && dues.getAdapter().isEmpty());
        grid.performItemClick(null, 13, 13);
        ListView payments = next(home, StudentPayments.class).findViewById(R.id.listView_payment_details);
        waitFor(() -> payments.getAdapter() != null && payments.getAdapter().isEmpty());
        // Only the payments toast can be checked, being the latest one.
        assertEquals("Unable to fetch the Payment data", ShadowToast.getTextOfLatestToast());
    }

    /** Signs the parent in with the given child, taps the home tile and returns the screen it starts. */
    private static <T extends Activity> T open(int child, int tile, String label, Class<T> screen) throws Exception {
        HomeActivity home = signInParent(child);
        GridView grid = home.findViewById(R.id.grid_view);
        assertEquals(label, tile(grid, tile));
        grid.performItemClick(null, tile, tile);
        return next(home, screen);
    }

    /** The stand-in's dd-MMM-yyyy for a day relative to its start day. */
    private static String day(int offset) {
        // Pads the day to two digits and the year to four, with an English short month. Example:
        // day 5 of March gives "05-Mar-" followed by the year.
        LocalDate d = LocalDate.now().plusDays(offset);
        return String.format(Locale.ROOT, "%02d-%s-%04d", d.getDayOfMonth(),
                d.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), d.getYear());
    }

    /** Each row of the list as its views' texts joined with "|". */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // No null check is made here, so callers wait for an adapter before calling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder s = new StringBuilder();
            for (int id : ids) s.append(s.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            rows.add(s.toString());
        }
        return rows;
    }

    /** The button showing exactly this label. */
    private static Button button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so the loop keeps only a
        // Button whose text equals the label exactly.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
        // The thrown AssertionError fails the test and names the missing label.
        throw new AssertionError("no button " + label);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads 8 KB at a time until the stream ends.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
