/*
 * Builds a multi-page A2 trench-permission letter as a PDF for one job, stores a copy in the local
 * database, then runs a chain of uploads and finally shows the PDF. onCreate loads the job's row
 * data and calls createandDisplayPdf, which writes the file on a worker thread through addHeader,
 * addPage1 and addPage2. It then saves a Base64 copy with dbHelper.updateData and, on the UI
 * thread, starts UploadNewRoadAsync when a network is available. That task's onPostExecute starts
 * UploadDataAsync, whose callback starts UploadSurfaceData; only when that last upload succeeds
 * are the job's flags set, the PDF displayed with a share button, and the job's row deleted. The
 * shared fields doc, boldFont, file, encryption, METHOD_NAME and pdialog are set by earlier steps
 * and read by later ones, so the steps must keep this order.
 */
package com.peltavel.easegis.row_egis.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfDestination;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;
import com.peltavel.easegis.row_egis.model.SurfaceModel;
import com.peltavel.easegis.row_egis.networkhelper.UploadDataAsync;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A non-cancelable progress dialog that runs the whole generate-and-upload flow for one job over
 * the given Activity, which also hosts the later dialogs, toasts and UI-thread callbacks.
 */
public class PDFGeneration_NonMCGM extends Dialog {

    /**
     * The casts to AppCompatActivity in createandDisplayPdf need this Activity to be an
     * AppCompatActivity, or they throw ClassCastException.
     */
    private Activity context;
    private PDFView pdfView;
    public TextView text;
    private ProgressBar pbar;
    /**
     * Key for every database read, update and delete in this class.
     */
    String jobID;
    /**
     * The caller's button; it is restyled and re-enabled on the PDF-error, no-network and
     * surface-upload-failure paths so the user can try again.
     */
    Button btnPDF;
    /**
     * Only stores the arguments; the work begins in onCreate when the dialog is shown.
     */
    public PDFGeneration_NonMCGM(Activity context,String jobID,Button btnPDF) {
        super(context);
        this.context = context;
        this.jobID = jobID;
        this.btnPDF = btnPDF;
    }

    ByteArrayOutputStream byteArrayOutputStream;
    private String TAG = PDFGeneration_NonMCGM.class.getSimpleName();
    DBHelper dbHelper ;
    RowModel model;
    RowModel modelJobData;
    Document doc;
    /**
     * Created in UploadNewRoadAsync.onPreExecute, so it is still null if the PDF build fails
     * before that point; the error path wraps its use in a try for that reason.
     */
    ProgressDialog pdialog;
    /**
     * Set on the UI thread just before UploadNewRoadAsync runs, and read in its onPostExecute as
     * the method name handed to UploadDataAsync.
     */
    String METHOD_NAME;
    /**
     * Written by the worker thread and read later by the PDF viewer and the share button in
     * UploadSurfaceData.
     */
    File file;
    /**
     * File-safe form of the intimation number, used for the file name and shown above the viewer.
     */
    String intimationNo = "";
    /**
     * Set at the start of the worker thread; every text-cell builder uses it, so they must run
     * after that point.
     */
    Font boldFont;
    /**
     * Created in createandDisplayPdf; the upload tasks use it to decrypt the service credentials
     * and the stored server address.
     */
    private Encryption encryption;
    /**
     * setCancelable(false) keeps the user from closing the dialog while the file is written. The
     * model fetched here is fetched again in createandDisplayPdf before use.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.row_custom_progressview, null);
        setContentView(view);
        setCancelable(false);
        dbHelper = new DBHelper(context);
        model = dbHelper.fetchAllRowDetails(jobID);
        generatePDF();
    }

    private void initView(View view) {
        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        text = (TextView) view.findViewById(R.id.text);
    }

    /**
     * Delegates to createandDisplayPdf.
     */
    private void generatePDF() {
        createandDisplayPdf();
    }

    /**
     * Reads both models on the calling thread, then runs all iText work, file writing and the
     * database update on a new thread. UI changes are posted back with runOnUiThread because views
     * may only be touched on the UI thread.
     */
    public void createandDisplayPdf() {
        dbHelper = new DBHelper(context);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Margins are 0 left, 0 right, 25 top and 1 bottom points; each table sets its
                    // own width percentage and is centred by default, so the zero side margins
                    // only widen the area those percentages are taken from.
                    doc = new Document(PageSize.A2, 0, 0, 25, 1);
                    // The font is read from the asset path with the CP1250 encoding and embedded,
                    // so the text renders the same on readers that lack the font.
                    BaseFont bf1 = BaseFont.createFont("assets/adani_semibold_0.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
                    boldFont = new Font(bf1, 14, Font.NORMAL);

                    // Files go to a ROWAPP folder in the public Downloads directory; mkdirs also
                    // creates any missing parent folders.
                    String fpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/ROWAPP";
                    File folder = new File(fpath);
                    if (!folder.exists())
                        folder.mkdirs();
                    // A "/" would be read as a path separator, so "A/12/3" becomes the file
                    // A_12_3.pdf. The same intimation number reuses the same file, which
                    // FileOutputStream truncates before writing.
                    intimationNo = model.getIntimationNo().replaceAll("/", "_");
                    file = new File(folder, intimationNo + ".pdf");
                    PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));

                    // open the document at the top of the first page
                    PdfDestination pdfDest = new PdfDestination(PdfDestination.XYZ, 0, doc.getPageSize().getHeight(), 0.357f);
                    doc.open();
                    // In the XYZ destination, 0 and the page height are the left and top position
                    // and 0.357f is the zoom; the open action sends the reader to that spot on
                    // page 1.
                    PdfAction action = PdfAction.gotoLocalPage(1, pdfDest, writer);
                    writer.setOpenAction(action);
                    try {
                        addHeader(doc);
                        addPage1(doc);

                        addPage2(doc);

                    } catch (DocumentException doc) {
                        // Rethrown unchanged so the outer catch handles it with the other
                        // failures.
                        throw doc;
                    }
                    // Closing finishes writing the file. The Base64 copy below is taken only after
                    // this, so it holds the whole PDF. A DocumentException from the page builders
                    // is passed on to the outer catch, so no partial PDF is stored.
                    doc.close();

                    // Closes this progress dialog once the file is complete; the upload task then
                    // shows its own ProgressDialog.
                    dismiss();
                    // INTIMATION_DATE is numeric day/month/year, unlike the month-name date
                    // printed in the letter header.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    Date resultdate = new Date();
                    String currentDate = sdf.format(resultdate);

                    // The copy is stored only when the file exists; updateData receives the Base64
                    // text, the agency format and the date for this job.
                    if (file.exists()) {
                        String base64PDF = encodeFileToBase64Binary(file);
                        HashMap<String,String> params = new HashMap<>();
                        params.put("PDF_TYPE",base64PDF);
                        params.put("AGENCY_FORMAT","3"); // agency format for NON MCGM
                        params.put("INTIMATION_DATE",currentDate);
                        dbHelper.updateData(params,jobID,true);
                    }

                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            // Without a network no upload starts: the button is restored and an
                            // alert shown, while the PDF stays on disk and in the database.
                            if (Utils.isNetworkAvailable(context)) {
                                // Kept in the field so UploadNewRoadAsync.onPostExecute can pass
                                // it to UploadDataAsync.
                                METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                                if (model.getMultipleIntimationFlag().equals("1")) {
                                    METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                                } else if (model.getMultipleIntimationFlag().equals("0")) {
                                    METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                                }
                                UploadNewRoadAsync async = new UploadNewRoadAsync();
                                // The road-details JSON is built here and passed as the task's
                                // first argument.
                                String jsonString = dbHelper.fetchRoadDetailstoSubmit(jobID).toString();
                                async.execute(jsonString);
                            } else {
                                btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                                btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                                btnPDF.setClickable(true);
                                btnPDF.setEnabled(true);
                                Utils.alertforNoInternet(context);
                            }
                        }
                    });


                } catch (final Exception doc) {
                    // Closes the document if it is still open so the writer releases its output
                    // stream; errors from closing are ignored so the UI reset below still runs.
                    try {
                        if (PDFGeneration_NonMCGM.this.doc != null && PDFGeneration_NonMCGM.this.doc.isOpen()) {
                            PDFGeneration_NonMCGM.this.doc.close();
                        }
                    } catch (Exception e) {
                    }
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // pdialog is null when the failure came before any upload task,
                                // which the surrounding try absorbs.
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                            } catch (Exception e) {

                            }
                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            dismiss();
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            // Shows the exception's message, e.g. from a missing asset, an
                            // unreadable image or a non-numeric length.
                            Toast.makeText(context,"PDF Error : "+doc.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });
        thread.start();
    }

    private void openPdf(File file) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file), "application/pdf");
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = Intent.createChooser(target, "Open File");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No pdf viewer app found.", Toast.LENGTH_SHORT).show();
        }
        context.setFinishOnTouchOutside(false);
    }


    /**
     * One borderless two-column row: the asset logo on the left and the address block with today's
     * date on the right.
     */
    private void addHeader(Document myDocument) throws DocumentException, IOException {
        PdfPTable header = new PdfPTable(2);
        header.setWidthPercentage(90);

        PdfPCell leftCell = new PdfPCell();
        Image image = Image.getInstance(getImageFromAssets("right_image.png"));
        // scaleToFit keeps the aspect ratio while fitting inside 130 by 130 points.
        image.scaleToFit(130, 130);
        leftCell.setBorder(Rectangle.NO_BORDER);
        leftCell.setPaddingLeft(20);
        leftCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        leftCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        leftCell.addElement(image);
        header.addCell(leftCell);

        // No locale is given, so the month abbreviation follows the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy");
        Date date = new Date();
        String fdate = formatter.format(date);
        String str = "Example Power Company\n O&M Section\nSample Receiving Station\n1 Example Road\nSample Complex\nSample District\nSample City-000 000\n\nDate : "+fdate.toString();

        PdfPCell rightCell = createTextCell(str);
        header.addCell(rightCell);

        myDocument.add(header);
    }

    /**
     * Right-aligned paragraph in the 14-point asset font inside a borderless cell; used for the
     * header address.
     */
    public PdfPCell createTextCell(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * Left-aligned, borderless cell used for the full-width paragraphs of the letter.
     */
    public PdfPCell createTextForTitle(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * One blank borderless cell; three of them fill one row of the three-column table in addPage1.
     */
    public PdfPCell createEmptyRow() throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(new Paragraph("\n"));
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * Borderless cell with an added newline and 5 points of bottom padding, used for section
     * headings so they stand apart from the bordered data rows.
     */
    public PdfPCell createRowWithText(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(new Paragraph(text + "\n", boldFont));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(5);
        return cell;
    }

    /**
     * Unlike the other builders this keeps the default cell border, so the numbered rows in
     * addPage1 draw as a grid.
     */
    public PdfPCell createTextForBody(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(paragraph);
        cell.setPaddingBottom(5);
        return cell;
    }

    /**
     * Builds the letter body. The numbered table has three columns and fills rows left to right,
     * so cells must always be added in threes; one extra or missing cell would shift every later
     * label into the wrong column.
     */
    public void addPage1(Document myDocument) throws DocumentException, IOException {
        Font addressRegular = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD);
        Font addressBold = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.NORMAL);

        Font chunkFont = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD | Font.UNDERLINE, BaseColor.GREEN);

        // Addressee block as a single full-width cell.
        PdfPTable leftAddressTable = new PdfPTable(1);
        leftAddressTable.setWidthPercentage(90);
        String leftAddress = "To,\nThe Executive Engineer\nPWD,\nThe Assistant Engineer, GR-1,\nPWD Office Anand Nagar\nSubdivision 10\nSantacruz East.\n";
        leftAddressTable.addCell(createTextForTitle(leftAddress));
        myDocument.add(leftAddressTable);

        addEmptyLine(1);

        PdfPTable trenchNameTable = new PdfPTable(1);
        trenchNameTable.setWidthPercentage(90);
        // The new road name when it is set and non-empty, else the description dbHelper returns
        // for the value of getNameofroad.
        String dateTime = model.getNewRoadName() != null && !model.getNewRoadName().isEmpty() ? model.getNewRoadName() : dbHelper.getRoadDescription(model.getNameofroad());
        String trenchName = "Subject: Trench on " + dateTime;
        trenchNameTable.addCell(createTextForTitle(trenchName));
        myDocument.add(trenchNameTable);

        addEmptyLine(1);

        PdfPTable subjectTable = new PdfPTable(1);
        subjectTable.setWidthPercentage(90);
        String subject = "Dear Sir," + "\n" +
                "        This is to inform you in view of repairs of HT/ LT / Street Light cable fault / Replacement of distribution pillar / St light Pole / Shifting of cable / Shifting of distribution pillar / Shifting of street light Pole. We would like to undertake excavation in premises/road. The details of proposed trench are as follows:\n\n";
        subjectTable.addCell(createTextForTitle(subject));
        myDocument.add(subjectTable);

        addEmptyLine(1);

        // Relative column widths 5:40:55 for number, label and value, with the whole table at 70%
        // of the page width.
        PdfPTable firstPage = new PdfPTable(new float[]{5.0f, 40.0f, 55.0f});
        firstPage.setWidthPercentage(70);
        PdfPCell cell1;
        PdfPCell cell2;
        PdfPCell cell3;

        // Same road-name rule as the subject line above.
        String roadName = model.getNewRoadName() != null && !model.getNewRoadName().isEmpty() ? model.getNewRoadName() : dbHelper.getRoadDescription(model.getNameofroad());

        cell1 = new PdfPCell(new Paragraph());

        cell1 = createTextForBody("1)");
        firstPage.addCell(cell1);

        cell2 = createTextForBody("Name of road");
        firstPage.addCell(cell2);

        cell3 = createTextForBody(roadName + ",\nLandmark: " + model.getNearestlandmark());
        firstPage.addCell(cell3);

        // Missing start or end points print as "0" rather than "null" or a blank.
        String start = model.getExactlocation_of_startingpoint() != null && !model.getExactlocation_of_startingpoint().isEmpty() ? model.getExactlocation_of_startingpoint() : "0";
        String end = model.getExactlocation_of_endpoint() != null && !model.getExactlocation_of_endpoint().isEmpty() ? model.getExactlocation_of_endpoint() : "0";
        cell1 = createTextForBody("2)");
        firstPage.addCell(cell1);

        cell2 = createTextForBody("Location");
        firstPage.addCell(cell2);

        cell3 = createTextForBody("Start Pt:" + start + ", " + " End Pt: " + end);
        firstPage.addCell(cell3);

        // A missing width likewise prints as "0 mtrs.".
        String width_oftrench = model.getWidth_oftrench() != null && !model.getWidth_oftrench().isEmpty() ? model.getWidth_oftrench() : "0";
        cell1 = createTextForBody("3)");
        firstPage.addCell(cell1);

        cell2 = createTextForBody("Width of Trench");
        firstPage.addCell(cell2);

        cell3 = createTextForBody(width_oftrench + " mtrs.");
        firstPage.addCell(cell3);

        // Used only for the summed totals, with the default locale's pattern; the per-surface
        // lengths are printed as their stored strings.
        DecimalFormat df = new DecimalFormat();
        SQLiteDatabase db = dbHelper.getOrdersDB();
        double t_length;

        ArrayList<SurfaceModel> surfaceList1 = new ArrayList<>();
        ArrayList<SurfaceModel> surfaceList2 = new ArrayList<>();
        String[] length;
        // Lengths pair with surface IDs by position, so this list needs at least as many entries
        // as the ID list or the loop throws ArrayIndexOutOfBoundsException and the PDF build ends
        // in the error path.
        length = model.getTotalSurfaceLength().split(",");

        // surfaces found in CARRIAGEWAY go to the carriageway list, all others to the footpath list
        String[] idList = model.getTotalSurface().split(",");
        for (int i = 0; i < idList.length; i++) {
            // Each ID is looked up in CARRIAGEWAY; the cursor is closed right after counting so no
            // cursor stays open per ID.
            Cursor cursor1 = db.query("CARRIAGEWAY", null, "ID=?", new String[]{idList[i]}, null, null, null);
            int carriageCount = cursor1.getCount();
            cursor1.close();
            if (carriageCount > 0) {
                String carriageType = dbHelper.getSurfaceNameFromID(idList[i], "CARRIAGEWAY");
                // Here model is a SurfaceModel that hides the RowModel field only inside this
                // block. Example: IDs "3,7" with lengths "12.5,4", where only 3 is in CARRIAGEWAY,
                // give a carriageway entry (name of 3, "12.5") and a footpath entry (name of 7,
                // "4").
                SurfaceModel model = new SurfaceModel(carriageType, length[i], "", "");
                surfaceList1.add(model);
            } else {
                String footpathType = dbHelper.getSurfaceNameFromID(idList[i], "FOOTPATH");
                SurfaceModel model = new SurfaceModel("", "", footpathType, length[i]);
                surfaceList2.add(model);
            }
        }

        double t_length1 = 0;
        double t_length2 = 0;

        if (surfaceList1.size() > 0) {
            for (int i = 0; i < surfaceList1.size(); i++) {
                // A non-numeric length throws NumberFormatException, which reaches the catch in
                // createandDisplayPdf and shows "PDF Error".
                double carriageLength = Double.parseDouble(surfaceList1.get(i).getCarriageLength());
                t_length1 = t_length1 + carriageLength;
            }
        }

        // Row 4 shows only the carriageway sum, e.g. lengths 12.5 and 3.25 give 15.75.
        t_length = t_length1;
        cell1 = createTextForBody("4)");
        firstPage.addCell(cell1);

        cell2 = createTextForBody("Length of Trench");
        firstPage.addCell(cell2);

        cell3 = createTextForBody(df.format(t_length) + " mtrs.");
        firstPage.addCell(cell3);

        if (surfaceList2.size() > 0) {
            for (int i = 0; i < surfaceList2.size(); i++) {
                double footpathLength = Double.parseDouble(surfaceList2.get(i).getFootpathLength());
                t_length2 = t_length2 + footpathLength;
            }
        }

        // t_length is reused for row 5, which shows only the footpath sum.
        t_length = t_length2;
        cell1 = createTextForBody("5)");
        firstPage.addCell(cell1);

        cell2 = createTextForBody("Length of Trench on \n footpath/passage/road");
        firstPage.addCell(cell2);

        cell3 = createTextForBody(df.format(t_length) + " mtrs.");
        firstPage.addCell(cell3);

        // Carriageway section: three blank rows, heading 6), column captions, one numbered row per
        // surface, a total row, then three blank rows.
        if (surfaceList1.size() > 0) {
            firstPage.addCell(createEmptyRow());
            firstPage.addCell(createEmptyRow());
            firstPage.addCell(createEmptyRow());

            cell1 = createRowWithText("6)");
            firstPage.addCell(cell1);

            cell2 = createRowWithText("Existing surface on carriageway");
            firstPage.addCell(cell2);

            cell3 = createRowWithText("");
            firstPage.addCell(cell3);

            cell1 = createTextForBody("");
            firstPage.addCell(cell1);

            cell2 = createTextForBody("Road Surface");
            firstPage.addCell(cell2);
            cell3 = createTextForBody("Length in Mtr.");
            firstPage.addCell(cell3);
            int j = 0;
            // j is raised before use, so labels start at 1 while j - 1 indexes the list; two
            // surfaces give rows "1" and "2".
            while (j < surfaceList1.size()) {
                j = j + 1;
                cell1 = createTextForBody("" + j);
                firstPage.addCell(cell1);

                cell2 = createTextForBody(surfaceList1.get(j - 1).getCarriagewaySurface());
                firstPage.addCell(cell2);
                cell3 = createTextForBody(surfaceList1.get(j - 1).getCarriageLength());
                firstPage.addCell(cell3);
            }

            cell1 = createTextForBody("");
            firstPage.addCell(cell1);

            cell2 = createTextForBody("Total Length");
            firstPage.addCell(cell2);

            // Same sum and formatter as row 4, so the two figures always match.
            cell3 = createTextForBody(df.format(t_length1));
            firstPage.addCell(cell3);

            firstPage.addCell(createEmptyRow());
            firstPage.addCell(createEmptyRow());
            firstPage.addCell(createEmptyRow());
        }

        if (surfaceList2.size() > 0) {
            // The footpath section is numbered 7 only when a carriageway section came first, and 6
            // otherwise. The numbering follows the list sizes, not the summed lengths.
            if (surfaceList1.size() > 0) {
                cell1 = createRowWithText("7)");
                firstPage.addCell(cell1);

            } else {
                // Blank rows are added only here because, when a carriageway section exists, it
                // already ended with three blank rows.
                firstPage.addCell(createEmptyRow());
                firstPage.addCell(createEmptyRow());
                firstPage.addCell(createEmptyRow());

                cell1 = createRowWithText("6)");
                firstPage.addCell(cell1);
            }
            cell2 = createRowWithText("Existing surface on footpath");
            firstPage.addCell(cell2);

            cell3 = createRowWithText("");
            firstPage.addCell(cell3);

            cell1 = createTextForBody("");
            firstPage.addCell(cell1);

            cell2 = createTextForBody("Road Surface");
            firstPage.addCell(cell2);
            cell3 = createTextForBody("Length in Mtr.");
            firstPage.addCell(cell3);
            int j = 0;
            while (j < surfaceList2.size()) {
                j = j + 1;
                cell1 = createTextForBody("" + j);
                firstPage.addCell(cell1);

                cell2 = createTextForBody(surfaceList2.get(j - 1).getFootpathSurface());
                firstPage.addCell(cell2);
                cell3 = createTextForBody(surfaceList2.get(j - 1).getFootpathLength());
                firstPage.addCell(cell3);
            }

            cell1 = createTextForBody("");
            firstPage.addCell(cell1);

            cell2 = createTextForBody("Total Length");
            firstPage.addCell(cell2);

            cell3 = createTextForBody(df.format(t_length2));
            firstPage.addCell(cell3);

            firstPage.addCell(createEmptyRow());
            firstPage.addCell(createEmptyRow());
            firstPage.addCell(createEmptyRow());
        }

        // Three blank rows always separate the surface sections from the closing rows.
        firstPage.addCell(createEmptyRow());
        firstPage.addCell(createEmptyRow());
        firstPage.addCell(createEmptyRow());

        // The closing rows are numbered 8 to 10 when both sections are present, and 7 to 9
        // otherwise. This keeps them after sections 6 and 7, or after a lone section 6.
        if (surfaceList1.size() > 0 && surfaceList2.size() > 0) {

            cell1 = createTextForBody("8)");
            firstPage.addCell(cell1);
            cell2 = createTextForBody("Proposed Date of starting");
            firstPage.addCell(cell2);
            // Proposed dates are printed exactly as stored in the model.
            cell3 = createTextForBody(model.getProposed_start());
            firstPage.addCell(cell3);

            cell1 = createTextForBody("9)");
            firstPage.addCell(cell1);
            cell2 = createTextForBody("Proposed Date of completion");
            firstPage.addCell(cell2);
            cell3 = createTextForBody(model.getProposed_completion());
            firstPage.addCell(cell3);

            cell1 = createTextForBody("10)");
            firstPage.addCell(cell1);
            cell2 = createTextForBody("Name of site engineer");
            firstPage.addCell(cell2);
            cell3 = createTextForBody(model.getNameof_site_engineer() + "   Mobile no: " + model.getMobile_number());
            firstPage.addCell(cell3);
        } else {
            cell1 = createTextForBody("7)");
            firstPage.addCell(cell1);
            cell2 = createTextForBody("Proposed Date of starting");
            firstPage.addCell(cell2);
            cell3 = createTextForBody(model.getProposed_start());
            firstPage.addCell(cell3);

            cell1 = createTextForBody("8)");
            firstPage.addCell(cell1);
            cell2 = createTextForBody("Proposed Date of completion");
            firstPage.addCell(cell2);
            cell3 = createTextForBody(model.getProposed_completion());
            firstPage.addCell(cell3);

            cell1 = createTextForBody("9)");
            firstPage.addCell(cell1);
            cell2 = createTextForBody("Name of site engineer");
            firstPage.addCell(cell2);
            cell3 = createTextForBody(model.getNameof_site_engineer() + "   Mobile no: " + model.getMobile_number());
            firstPage.addCell(cell3);
        }

        // The table is added to the document only once all its rows are in place.
        myDocument.add(firstPage);

        addEmptyLine(1);

        PdfPTable pageTwoTable1 = new PdfPTable(1);
        pageTwoTable1.setWidthPercentage(90);
        String pageTwoText1 = "The details of location / sketch are attached. Please examine our above request & kindly permit us to take trench for above mentioned activity.";
        pageTwoTable1.addCell(createTextForTitle(pageTwoText1));
        myDocument.add(pageTwoTable1);

        addEmptyLine(1);

        PdfPTable pageTwoTable2 = new PdfPTable(1);
        pageTwoTable2.setWidthPercentage(90);
        String pageTwoText2 = "We are ready to pay the necessary reinstatement charges. Kindly issue the demand note / reinstatement estimate for payment.";
        pageTwoTable2.addCell(createTextForTitle(pageTwoText2));
        myDocument.add(pageTwoTable2);

        addEmptyLine(1);

        PdfPTable pageTwoTable3 = new PdfPTable(1);
        pageTwoTable3.setWidthPercentage(90);
        String pageTwoText3 = "Assuring best of services at all time.";
        pageTwoTable3.addCell(createTextForTitle(pageTwoText3));
        myDocument.add(pageTwoTable3);

        addEmptyLine(2);

        // After the footer the page is ended; addPage2 calls newPage again, but iText does not
        // start another page while the current one is empty, so no blank page appears.
        addFooter(myDocument);

        myDocument.newPage();
    }

    /**
     * Puts the fault sketch and the intimation number on their own page.
     */
    private void addPage2(Document document) throws IOException, DocumentException {
        document.newPage();

        // fault sketch stored as Base64 image data
        PdfPTable addressTable = new PdfPTable(1);
        addressTable.setWidthPercentage(90);
        // The sketch is decoded with Base64 DEFAULT flags (0); data that is not a supported image
        // makes Image.getInstance throw, ending the build through the outer catch.
        Image img = Image.getInstance(Base64.decode(model.getDrawfault().getBytes(), 0));
        // Fits the image inside the page's content area while keeping its aspect ratio.
        img.scaleToFit(document.right() - document.left(), document.top() - document.bottom());
        addressTable.addCell(img);
        document.add(addressTable);

        PdfPTable intimationNoTable = new PdfPTable(1);
        intimationNoTable.setWidthPercentage(90);
        // The raw intimation number, slashes kept, unlike the underscored form used for the file
        // name.
        String intimationNo = model.getIntimationNo();
        intimationNoTable.addCell(createRowWithCentre(("Intimation No : " + intimationNo)));
        document.add(intimationNoTable);

        addEmptyLine(1);

    }

    /**
     * Centred paragraph with an added newline in a borderless, bottom-padded cell.
     */
    public PdfPCell createRowWithCentre(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text + "\n", boldFont);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(5);
        return cell;
    }

    /**
     * Adds the signature title below the closing paragraphs.
     */
    private void addFooter(Document myDocument) throws DocumentException, IOException {
        PdfPTable approveTable = new PdfPTable(1);
        approveTable.setWidthPercentage(90);
        approveTable.addCell(createTextForTitle("Divisional Head"));
        myDocument.add(approveTable);
    }

    /**
     * Reads the asset fully into memory in 8 KB chunks, then lets Image.getInstance detect the
     * image format from the bytes.
     */
    private Image getImageFromAssets(String imageFileName) throws IOException, BadElementException {
        InputStream ims = context.getAssets().open(imageFileName);
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int bytesRead;
        while ((bytesRead = ims.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
        ims.close();
        return Image.getInstance(byteArrayOutputStream.toByteArray());
    }

    /**
     * Adds the given number of blank lines, e.g. 2 adds two paragraphs holding a single space.
     */
    private void addEmptyLine(int number) throws DocumentException {
        Paragraph paragraph = new Paragraph();
        addEmptyLine(paragraph, number);
    }

    private void addEmptyLine(Paragraph paragraph, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
        // Writes to the doc field rather than a parameter, so it only works while the document
        // opened in createandDisplayPdf is still open.
        doc.add(paragraph);
    }

    /**
     * Reads the file into one array sized by its length; NO_WRAP yields a single line with no line
     * breaks for storing in the database.
     */
    private String encodeFileToBase64Binary(File yourFile) {
        int size = (int) yourFile.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(yourFile));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (IOException e) {
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * First link of the upload chain: shows the progress dialog, then in onPostExecute starts
     * UploadDataAsync, whose callback starts UploadSurfaceData.
     */
    public class UploadNewRoadAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog stays up through the whole chain and is dismissed in
            // UploadSurfaceData.onPostExecute or in the error branch below.
            pdialog = new ProgressDialog(context);
            pdialog.setTitle("Please wait");
            pdialog.setMessage("Uploading data");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            return "Success";
        }

        public String submitRoadName(String jsonString) {
            String METHOD_NAME = "ROWAPP_InsertRoadDataintoDB";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
                request.addProperty("jsonString", jsonString);
                request.addProperty("payroll_no", modelJobData.getPayrollno());
                request.addProperty("token", Global.token);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new org.kxml2.kdom.Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                SharedPreferences mPrefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverIP = encryption.decryptOrNull(mPrefs.getString("server_ip", ""));
                SoapSerializationEnvelope soapEnvelope = NetworkHelper.call(context, request, envelope,
                        serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (soapEnvelope == null) {
                    return null;
                } else {
                    SoapPrimitive res = (SoapPrimitive) soapEnvelope.getResponse();
                    return res.toString();
                }
            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && result.contains("Success")) {
                    String[] response = result.split(",");
                    if (response.length > 1) {
                        SQLiteDatabase db = dbHelper.getOrdersDB();
                        db.execSQL("update ROW_INTIMATION_DETAILS set ROADID = ? where JOBNO=?", new Object[]{response[1], jobID});
                    }

                }
                // UploadDataAsync runs with the METHOD_NAME field set before this task started;
                // processStarted does nothing and processFinish starts the surface upload.
                UploadDataAsync dataAsync = new UploadDataAsync(context, jobID, METHOD_NAME, new UploadDataAsync.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        Toast.makeText(context,"Successfully Created Intimation against the given JOB",Toast.LENGTH_SHORT).show();
                        UploadSurfaceData async = new UploadSurfaceData();
                        String jsonString = dbHelper.fetchSurfaceDetailstoSubmit(jobID).toString();
                        async.execute(jsonString);
                    }
                    @Override
                    public void processStarted() {
                    }
                });
                dataAsync.execute();
            } catch (Exception e) {
                // Closes the progress dialog; this path shows a toast but leaves the button as it
                // is.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Last link of the chain: sends the surface details and, on success, marks the job, shows the
     * PDF and deletes the job's row.
     */
    public class UploadSurfaceData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the surface JSON built in processFinish.
            return uploadSurfaceData(strings[0]);
        }
        /**
         * SOAP 1.1 call that returns the response text, null when NetworkHelper.call returns null,
         * and "Error" on any exception; onPostExecute treats null and "Error" as failure.
         */
        public String uploadSurfaceData (String jsonString) {
            String METHOD_NAME = "ROWAPP_InsertDataintoSurfaceDetailsDB";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
                request.addProperty("jsonString", jsonString);
                request.addProperty("payroll_no", Global.payroll);
                request.addProperty("token", Global.token);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new org.kxml2.kdom.Element[1];
                // The auth header uses entry 52 of the username and credential resource arrays,
                // each decrypted with the shared Encryption instance.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                SharedPreferences mPrefs = context.getSharedPreferences("serverip_log",Context.MODE_PRIVATE);
                // The server address is kept encrypted in the "serverip_log" preferences under
                // "server_ip" and decrypted before the service path is appended.
                String serverIP = encryption.decryptOrNull(mPrefs.getString("server_ip",""));
                SoapSerializationEnvelope soapEnvelope = NetworkHelper.call(context,request, envelope,
                        serverIP+"/giswebservices/app/easegis/mobileldap/Service.asmx",100000);
                if (soapEnvelope == null) {
                    return null;
                } else {
                    SoapPrimitive res = (SoapPrimitive) soapEnvelope.getResponse();
                    return res.toString();
                }
            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The dialog from UploadNewRoadAsync is closed first, in both the failure and
                // success cases.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                if (s == null || s.equals("Error")) {
                    btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                    btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                    btnPDF.setClickable(true);
                    btnPDF.setEnabled(true);
                    Toast.makeText(context,"Surface data upload failed",Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(context,"Surface data saved Successfully",Toast.LENGTH_SHORT).show();
                Utils.globalJobID = jobID;
                dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0' where JOBNO=?", new Object[]{jobID});
                dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '1' where JOBNO=?", new Object[]{jobID});

                // onPostExecute already runs on the UI thread, where runOnUiThread runs the task
                // at once.
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.row_pdf_display);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        pdfView = (PDFView) dialog.findViewById(R.id.row_pdfView);
                        Button close = (Button) dialog.findViewById(R.id.row_pdf_close);
                        FloatingActionButton shareBut =(FloatingActionButton) dialog.findViewById(R.id.floatShareIcon);
                        TextView txtDispIntimation =(TextView) dialog.findViewById(R.id.txtDispIntimation);
                        txtDispIntimation.setText(intimationNo);

                        try {
                            // Loads the PDF from disk starting on the first page with horizontal
                            // swiping; a load failure is ignored so the dialog still offers close
                            // and share.
                            pdfView.fromFile(file).defaultPage(0)
                                    .enableAnnotationRendering(true)
                                    .enableSwipe(true).swipeHorizontal(true)
                                    .scrollHandle(new DefaultScrollHandle(context))
                                    .spacing(10)
                                    .load();
                        } catch (Exception e) {

                        }

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        shareBut.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("application/pdf");
                                // The FileProvider authority is the package name plus
                                // ".fileprovider", which must match a provider declared for the
                                // app or getUriForFile throws.
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(Intent.createChooser(intent, "Share PDF"));
                            }
                        });
                        // The row is deleted after the flags are set and the viewer is built; the
                        // viewer and share button read the file on disk, so they keep working.
                        dbHelper.getOrdersDB().execSQL("delete from ROW_INTIMATION_DETAILS where JOBNO=?", new Object[]{jobID});

                }
                });

            }catch (Exception e){
                // Any failure while showing the result is reported through its message.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the resource string array into a new list on each call; callers read index 52, so the
     * array needs at least 53 entries.
     */
    public ArrayList<String> getServiceUsername()
    {
        String[] array = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(array));
        return arrayList;
    }

    /**
     * Same as getServiceUsername for the credential array, read at the same index.
     */
    public ArrayList<String> getServiceCredential()
    {
        String[] array = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(array));
        return arrayList;
    }
}
