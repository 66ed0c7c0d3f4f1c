/*
 * Builds a two-page trench intimation letter as a PDF for one job, saves it under the public
 * Downloads folder and stores it in the job's database row, then uploads the job's data in three
 * chained SOAP stages. onCreate loads the job and calls createandDisplayPdf, which lays out the
 * letter on a worker thread (header, page one, then the sketch page) and posts the upload start
 * back to the UI thread. UploadNewRoadAsync sends the road details and then starts
 * UploadDataAsync; only a reply containing "Successful" from it starts UploadSurfaceData. When
 * UploadSurfaceData succeeds it shows the PDF in a viewer dialog and deletes the job row. The
 * fields doc, boldFont, model, modelJobData, file, intimationNo, pdialog and METHOD_NAME are
 * written by earlier steps and read by later ones, so each step relies on the ones before it.
 */
package com.peltavel.easegis.row.Utility;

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
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;
import com.peltavel.easegis.row.model.SurfaceModel;
import com.peltavel.easegis.row.networkhelper.UploadDataAsync;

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
import org.kxml2.kdom.Element;

/**
 * Runs as a non-cancelable progress dialog while the PDF is built. btnPDF is restored on each path
 * that offline, error or failed-upload handling reaches, so the user can retry.
 */
public class PDFGeneration_NonMCGM extends Dialog {

    private Activity context;
    /**
     * The iText document being built. addEmptyLine writes into this field rather than into its
     * parameter, so it must be the same object that is passed to the page methods.
     */
    Document doc;
    ByteArrayOutputStream byteArrayOutputStream;
    private ProgressBar pbar;
    public TextView text;
    File file;
    RowModel modelJobData, model;
    DBHelper dbHelper;
    /**
     * Set on the worker thread before layout starts. Every text-cell helper uses it, so calling
     * those helpers earlier would build paragraphs with a null font.
     */
    Font boldFont;
    private PDFView pdfView;
    /**
     * The intimation number with slashes turned into underscores. It serves as the PDF file name
     * and as the title in the viewer dialog.
     */
    String intimationNo = "", jobID;
    private String TAG = PDFGeneration_NonMCGM.class.getSimpleName();
    private Encryption encryption;
    Button btnPDF;
    /**
     * Created only in UploadNewRoadAsync.onPreExecute, so it stays null if PDF generation fails
     * before any upload starts.
     */
    ProgressDialog pdialog;
    /**
     * Chosen on the UI thread from the multiple-intimation flag and later passed to
     * UploadDataAsync. The upload tasks declare local variables of the same name, which hide this
     * field only inside those methods.
     */
    String METHOD_NAME;

    /**
     * Only stores its arguments. The database reads and PDF work start in onCreate when the dialog
     * is shown.
     */
    public PDFGeneration_NonMCGM(Activity context, String jobID, Button button) {
        super(context);
        this.context = context;
        this.jobID = jobID;
        this.btnPDF = button;
    }

    /**
     * Shows the progress layout and blocks cancelling, so the dialog cannot be dismissed while the
     * worker thread is still writing. It then loads the job and starts generation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.row_custom_progressview, null);
        setContentView(view);
        this.setCancelable(false);
        dbHelper = new DBHelper(context);
        model = dbHelper.fetchAllRowDetails(jobID);
        generatePDF();
    }

    /**
     * Binds the progress bar and status text from an inflated progress view.
     */
    private void initView(View view) {
        pbar = view.findViewById(R.id.pbar);
        text = view.findViewById(R.id.text);
    }

    private void generatePDF() {
        createandDisplayPdf();
    }


    /**
     * Loads the job's row and job data on the calling thread, then does the layout, file writing
     * and database storage on a new thread. The upload step is handed back to the UI thread. Any
     * exception in the worker ends in one catch that closes the document and restores the button.
     */
    public void createandDisplayPdf() {
        dbHelper = new DBHelper(context);
        // Kept in a field because both upload tasks use it later to decrypt the service
        // credentials and the stored server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        model=dbHelper.fetchAllRowDetails(jobID);
        modelJobData=dbHelper.fetchJobIdDetails(jobID);
        // A plain thread keeps PDF layout and file I/O off the UI thread. Every view change from
        // here is posted back through runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A2 page with zero left and right margins, a 25 pt top margin and a 1 pt
                    // bottom margin. The tables below set width percentages, so they sit centred
                    // within this full width.
                    doc = new Document(PageSize.A2, 0, 0, 25, 1);
                    // Embeds the font from the app assets with Cp1250 encoding. The resulting 14
                    // pt font has normal weight even though the field is called boldFont.
                    BaseFont baseFont = BaseFont.createFont("assets/adani_semibold_0.ttf", "Cp1250", true);
                    boldFont = new Font(baseFont, 14, Font.NORMAL);
                    // Output goes to a ROWAPP folder inside the public Downloads directory,
                    // created on first use.
                    File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/ROWAPP");

                    if (!pdfFolder.exists()) {
                        pdfFolder.mkdirs();
                    }

                    intimationNo = model.getIntimationNo();
                    // Slashes would act as path separators in the file name. For example, an
                    // intimation number "12/AB/3" becomes the file 12_AB_3.pdf.
                    intimationNo = intimationNo.replaceAll("/", "_");
                    file = new File(pdfFolder, intimationNo + ".pdf");
                    // The writer must be bound to the document and file stream before doc.open(),
                    // or nothing is written to disk.
                    PdfWriter pdfWriter = PdfWriter.getInstance(doc, new FileOutputStream(file));
                    // Destination type 0 with left 0, top at the page height and zoom 0.357. A
                    // viewer that honours the open action shows page 1 from its top edge at about
                    // 36 percent zoom.
                    PdfDestination pdfDestination = new PdfDestination(0, 0, doc.getPageSize().getHeight(), 0.357f);
                    doc.open();
                    PdfAction action = PdfAction.gotoLocalPage(1, pdfDestination, pdfWriter);
                    pdfWriter.setOpenAction(action);

                    // A DocumentException during layout, like IOException and other errors, goes
                    // to the outer catch, so no partly built document is stored.
                    try {
                        // Order matters: addPage1 ends with newPage, and addPage2 starts with
                        // newPage. Because iText ignores a new page on an empty page, only one
                        // page break results.
                        addHeader(doc);
                        addPage1(doc);

                        addPage2(doc);
                    } catch (DocumentException de) {
                        throw de;
                    }

                    // Closing flushes the PDF to the file. It must come before the file is read
                    // back for Base64 encoding below.
                    doc.close();
                    // The generation dialog closes here. During the upload, the user sees the
                    // ProgressDialog from UploadNewRoadAsync instead.
                    dismiss();

                    // The stored intimation date uses day/month/year digits, unlike the header
                    // date, which prints an abbreviated month name.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    String currentDateandTime = sdf.format(new Date());

                    if (file.exists()) {
                        // The whole PDF is stored in the job row as one Base64 string under
                        // PDF_TYPE, with AGENCY_FORMAT set to "3" and today's date.
                        String PDFString = encodeFileToBase64Binary(file);
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        String pdfType = "PDF_TYPE", agency = "AGENCY_FORMAT";
                        hashMap.put(pdfType, PDFString);
                        hashMap.put(agency, "3");
                        hashMap.put("INTIMATION_DATE", currentDateandTime);
                        dbHelper.updateData(hashMap, jobID, true);
                    }

                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a network the PDF is still saved and stored, but nothing is
                            // uploaded and the button is re-enabled for a later retry.
                            if (Utils.isNetworkAvailable(context)) {
                                METHOD_NAME = "ROWAPP_InsertDataintoDB";
                                // Flag "1" selects the multiple-intimation service method. Any
                                // other value, "0" included, keeps the single insert method.
                                if (model.getMultipleIntimationFlag().equals("1")) {
                                    METHOD_NAME = "ROWAPP_MultipleInsertDataintoDB";
                                } else if (model.getMultipleIntimationFlag().equals("0")) {
                                    METHOD_NAME = "ROWAPP_InsertDataintoDB";
                                }

                                UploadNewRoadAsync uploadRoad = new UploadNewRoadAsync();
                                // The road details are read as JSON on the UI thread and passed as
                                // the task's only argument.
                                String json = dbHelper.fetchRoadDetailstoSubmit(jobID).toString();
                                uploadRoad.execute(json);

                            } else {
                                btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                                btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                                btnPDF.setClickable(true);
                                btnPDF.setEnabled(true);
                                Utils.alertforNoInternet(context);
                            }


                        }
                    });


                } catch (Exception e) {
                    // Closes a half-built document so the file stream is released. Errors from
                    // closing are ignored, so the user message below still runs.
                    if (doc != null && doc.isOpen()) {
                        try {
                            doc.close();
                        } catch (Exception closeError) {

                        }
                    }
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            try {
                                // pdialog is only set once an upload task has started, so this
                                // check sits in a try that ignores any exception it throws.
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                            } catch (Exception e1) {

                            }
                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            // Shows the exception's own message, so layout, font, image or
                            // database failures all surface through this one toast.
                            Toast.makeText(context, "PDF Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });
        thread.start();


    }

    /**
     * Opens the file in an external viewer through a content URI. The URI comes from the
     * FileProvider authority formed from the package name plus ".fileprovider". The read grant
     * lets the chosen app open it, and a missing viewer only shows a toast.
     */
    private void openPdf(File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent intent1 = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(intent1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No pdf viewer app found.", Toast.LENGTH_SHORT).show();
        }
        context.setFinishOnTouchOutside(false);
    }

    /**
     * A borderless two-column table at 90 percent width. The left cell holds the asset logo,
     * scaled to fit a 130 by 130 box with its aspect ratio kept. The right cell holds the
     * right-aligned sender address followed by today's date.
     */
    private void addHeader(Document document) throws DocumentException, IOException {

        PdfPTable headerTable = new PdfPTable(2);
        headerTable.setWidthPercentage(90);

        PdfPCell cellRight = new PdfPCell();
        Image rightImage = Image.getInstance(getImageFromAssets("right_image.png"));
        rightImage.scaleToFit(130, 130);
        cellRight.setBorder(Rectangle.NO_BORDER);
        cellRight.setPaddingLeft(20);
        cellRight.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cellRight.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cellRight.addElement(rightImage);
        headerTable.addCell(cellRight);

        // date conversion
        SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy");
        String date = df.format(new Date()).toString();

        headerTable.addCell(createTextCell("Example Power Company\n O&M Section\nCentral Substation\nOpposite City Hospital\nSample Business Park\nSample District\nSample City-000 000\n\nDate : " + date));

        document.add(headerTable);
    }

    /**
     * The content is added with addElement, so the paragraph's right alignment sets the horizontal
     * placement rather than the cell settings. The cell has no border.
     */
    public PdfPCell createTextCell(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();

        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * Left-aligned, borderless text cell used for the address, subject and closing paragraphs of
     * the letter.
     */
    public PdfPCell createTextForTitle(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);


        return cell;
    }

    /**
     * One blank line in the default font with no border. The main table has three columns, so
     * three calls in a row make one full blank row.
     */
    public PdfPCell createEmptyRow() throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(new Paragraph("\n"));
        cell.setBorder(Rectangle.NO_BORDER);


        return cell;
    }

    /**
     * Borderless cell with a trailing newline and 5 pt bottom padding. Inside the bordered main
     * table it draws section headings without grid lines.
     */
    public PdfPCell createRowWithText(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(new Paragraph(text + "\n", boldFont));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(5);
        return cell;
    }

    /**
     * Keeps the default cell border, which makes the numbered rows of the main table draw as a
     * grid. The 5 pt bottom padding adds space under each value.
     */
    public PdfPCell createTextForBody(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(paragraph);
        cell.setPaddingBottom(5);
        return cell;
    }


    /**
     * Writes page one: the addressee, subject and opening paragraphs, the numbered detail table,
     * the closing paragraphs and the signature line. Item numbers shift with the surface sections
     * that are present. It ends by starting a new page.
     */
    public void addPage1(Document document) throws DocumentException, IOException {
        Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD);
        Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
                Font.NORMAL);
        Font small = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD | Font.UNDERLINE, BaseColor.GREEN);


        // Address of Sub-Division
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);
        PdfPCell cell = new PdfPCell();
        cell = createTextForTitle("To,\nThe Executive Engineer\nPWD,\nThe Assistant Engineer, GR-1,\nPWD Office Anand Nagar\nSubdivision 10\nSantacruz East.\n");
        table.addCell(cell);
        document.add(table);
        addEmptyLine(1);

        PdfPTable subjectTable = new PdfPTable(1);
        subjectTable.setWidthPercentage(90);
        PdfPCell subjectCell = new PdfPCell();
        String currentAreaName = model.getNewRoadName();

        // Prefers the newly entered road name. When that is null or empty, it falls back to the
        // description that DBHelper looks up from the stored road code.
        if (currentAreaName != null && !currentAreaName.isEmpty()) {
            currentAreaName = model.getNewRoadName();
        } else {
            currentAreaName = dbHelper.getRoadDescription(model.getNameofroad());
        }

        subjectCell = createTextForTitle("Subject: Trench on " + currentAreaName);
        subjectTable.addCell(subjectCell);
        document.add(subjectTable);
        addEmptyLine(1);

        PdfPTable subTable = new PdfPTable(1);
        subTable.setWidthPercentage(90);
        PdfPCell subCell = new PdfPCell();
        subCell = createTextForTitle("Dear Sir," + "\n" + "        This is to inform you in view of repairs of HT/ LT / Street Light cable fault / Replacement of distribution pillar / St light Pole / Shifting of cable / Shifting of distribution pillar / Shifting of street light Pole. We would like to undertake excavation in premises/road. The details of proposed trench are as follows:\n\n");
        subTable.addCell(subCell);
        document.add(subTable);
        addEmptyLine(1);

        // Relative column weights 5:40:55 for number, label and value. The table itself spans 70
        // percent of the page width.
        float[] columnWidths = {5f, 40f, 55f};
        PdfPTable mainTable = new PdfPTable(columnWidths);
        mainTable.setWidthPercentage(70);

        String name_of_road = model.getNewRoadName();
        if (name_of_road != null && !name_of_road.isEmpty()) {
            name_of_road = model.getNewRoadName();
        } else {
            name_of_road = dbHelper.getRoadDescription(model.getNameofroad());
        }
        cell = createTextForBody("1)");
        mainTable.addCell(cell);
        cell = createTextForBody("Name of road");
        mainTable.addCell(cell);
        cell = createTextForBody(name_of_road + ",\n" + "Landmark: " + model.getNearestlandmark());
        mainTable.addCell(cell);

        String start_point = model.getExactlocation_of_startingpoint();
        // A missing start or end point is printed as "0" rather than left blank.
        if (start_point == null || start_point.isEmpty()) {
            start_point = "0";
        }
        String end_point = model.getExactlocation_of_endpoint();

        if (end_point == null || end_point.isEmpty()) {
            end_point = "0";
        }

        cell = createTextForBody("2)");
        mainTable.addCell(cell);
        cell = createTextForBody("Location");
        mainTable.addCell(cell);
        cell = createTextForBody("Start Pt:" + start_point + ",  End Pt: " + end_point);
        mainTable.addCell(cell);

        String width_of_trench = model.getWidth_oftrench();
        if (width_of_trench == null || width_of_trench.isEmpty()) {
            width_of_trench = "0";
        }
        cell = createTextForBody("3)");
        mainTable.addCell(cell);
        cell = createTextForBody("Width of Trench");
        mainTable.addCell(cell);
        cell = createTextForBody(width_of_trench + " mtrs.");
        mainTable.addCell(cell);

        // The default pattern of the current locale typically groups thousands and keeps up to
        // three fraction digits. For example, 12.5 + 3.25 prints as "15.75", and a total of 0.0
        // prints as "0".
        DecimalFormat df = new DecimalFormat();
        SQLiteDatabase app = dbHelper.getOrdersDB();

        ArrayList<SurfaceModel> carriagewayList = new ArrayList<>();
        ArrayList<SurfaceModel> footpathList = new ArrayList<>();
        // ll and ss are parallel comma-separated lists, where the i-th length belongs to the i-th
        // surface id. ll must have at least as many entries as ss, or the loop below throws.
        String[] ll = model.getTotalSurfaceLength().split(",");

        String[] ss = model.getTotalSurface().split(",");
        String surfaceName = "";

        // Surfaces found in the CARRIAGEWAY table go to the carriageway list, all others to the footpath list
        for (int i = 0; i < ss.length; i++) {
            // The query only tests whether the id exists in CARRIAGEWAY. The cursor is closed at
            // once because only its row count is needed.
            Cursor dbCursor = app.query("CARRIAGEWAY", null, "ID=?", new String[]{ss[i]}, null, null, null);
            boolean inCarriageway = dbCursor.getCount() > 0;
            dbCursor.close();
            if (inCarriageway) {
                surfaceName = dbHelper.getSurfaceNameFromID(ss[i], "CARRIAGEWAY");
                // A carriageway entry fills only the first name/length pair and a footpath entry
                // only the second, matching the getters read below.
                carriagewayList.add(new SurfaceModel(surfaceName, ll[i], "", ""));
            } else {
                surfaceName = dbHelper.getSurfaceNameFromID(ss[i], "FOOTPATH");
                footpathList.add(new SurfaceModel("", "", surfaceName, ll[i]));
            }
        }

        double totalCarriagewayLength = 0.0, totalFootpathLength = 0.0;

        if (carriagewayList.size() > 0) {
            totalCarriagewayLength = 0.0;
            for (int i = 0; i < carriagewayList.size(); i++) {
                // Each length string is parsed as a double. A non-numeric entry throws
                // NumberFormatException, which reaches the worker's catch and ends with the error
                // toast. Lengths "12.5" and "3" give 15.5, printed as "15.5 mtrs.".
                totalCarriagewayLength = totalCarriagewayLength + Double.parseDouble(carriagewayList.get(i).getCarriageLength());
            }

        }
        // Item 4 is always printed, showing "0 mtrs." when no surface is a carriageway. Item 5
        // below does the same for footpaths.
        cell = createTextForBody("4)");
        mainTable.addCell(cell);
        cell = createTextForBody("Length of Trench");
        mainTable.addCell(cell);
        cell = createTextForBody(df.format(totalCarriagewayLength) + " mtrs.");
        mainTable.addCell(cell);

        if (footpathList.size() > 0) {
            totalFootpathLength = 0.0;
            for (int i = 0; i < footpathList.size(); i++) {
                totalFootpathLength = totalFootpathLength + Double.parseDouble(footpathList.get(i).getFootpathLength());
            }

        }

        cell = createTextForBody("5)");
        mainTable.addCell(cell);
        cell = createTextForBody("Length of Trench on \n footpath/passage/road");
        mainTable.addCell(cell);
        cell = createTextForBody(df.format(totalFootpathLength) + " mtrs.");
        mainTable.addCell(cell);

        // The carriageway section consists of a blank row, a heading row, a column header row, one
        // row per surface numbered from 1, a total row, and another blank row.
        if (carriagewayList.size() > 0) {
            mainTable.addCell(createEmptyRow());
            mainTable.addCell(createEmptyRow());
            mainTable.addCell(createEmptyRow());
            cell = createRowWithText("6)");
            mainTable.addCell(cell);
            cell = createRowWithText("Existing surface on carriageway");
            mainTable.addCell(cell);
            cell = createRowWithText("");
            mainTable.addCell(cell);

            cell = createTextForBody("");
            mainTable.addCell(cell);
            cell = createTextForBody("Road Surface");
            mainTable.addCell(cell);
            cell = createTextForBody("Length in Mtr.");
            mainTable.addCell(cell);

            for (int i = 0; i < carriagewayList.size(); i++) {
                cell = createTextForBody("" + (i + 1));
                mainTable.addCell(cell);
                cell = createTextForBody(carriagewayList.get(i).getCarriagewaySurface());
                mainTable.addCell(cell);
                cell = createTextForBody(carriagewayList.get(i).getCarriageLength());
                mainTable.addCell(cell);
            }
            cell = createTextForBody("");
            mainTable.addCell(cell);
            cell = createTextForBody("Total Length");
            mainTable.addCell(cell);
            cell = createTextForBody(df.format(totalCarriagewayLength));
            mainTable.addCell(cell);

            mainTable.addCell(createEmptyRow());
            mainTable.addCell(createEmptyRow());
            mainTable.addCell(createEmptyRow());
        }

        if (footpathList.size() > 0) {
            // The footpath heading takes 7) only when a carriageway section came first. Otherwise
            // it becomes 6), the first surface section.
            if (carriagewayList.size() > 0) {
                cell = createRowWithText("7)");
                mainTable.addCell(cell);
            } else {
                // Without a carriageway section, nothing has added a blank row before this
                // heading, so one is added here.
                mainTable.addCell(createEmptyRow());
                mainTable.addCell(createEmptyRow());
                mainTable.addCell(createEmptyRow());
                cell = createRowWithText("6)");
                mainTable.addCell(cell);
            }
            cell = createRowWithText("Existing surface on footpath");
            mainTable.addCell(cell);
            cell = createRowWithText("");
            mainTable.addCell(cell);

            cell = createTextForBody("");
            mainTable.addCell(cell);
            cell = createTextForBody("Road Surface");
            mainTable.addCell(cell);
            cell = createTextForBody("Length in Mtr.");
            mainTable.addCell(cell);

            for (int i = 0; i < footpathList.size(); i++) {
                cell = createTextForBody("" + (i + 1));
                mainTable.addCell(cell);
                cell = createTextForBody(footpathList.get(i).getFootpathSurface());
                mainTable.addCell(cell);
                cell = createTextForBody(footpathList.get(i).getFootpathLength());
                mainTable.addCell(cell);
            }
            cell = createTextForBody("");
            mainTable.addCell(cell);
            cell = createTextForBody("Total Length");
            mainTable.addCell(cell);
            cell = createTextForBody(df.format(totalFootpathLength));
            mainTable.addCell(cell);

            mainTable.addCell(createEmptyRow());
            mainTable.addCell(createEmptyRow());
            mainTable.addCell(createEmptyRow());
        }

        // Adds a blank separator row so the date and engineer items stand apart from the surface
        // sections.
        mainTable.addCell(createEmptyRow());
        mainTable.addCell(createEmptyRow());
        mainTable.addCell(createEmptyRow());

        // The last three items are numbered 8 to 10 only when both sections are present, and 7 to 9
        // otherwise. This mirrors the surface-section numbering above.
        if (carriagewayList.size() > 0 && footpathList.size() > 0) {
            cell = createTextForBody("8)");
            mainTable.addCell(cell);
            cell = createTextForBody("Proposed Date of starting");
            mainTable.addCell(cell);
            cell = createTextForBody(model.getProposed_start());
            mainTable.addCell(cell);

            cell = createTextForBody("9)");
            mainTable.addCell(cell);
            cell = createTextForBody("Proposed Date of completion");
            mainTable.addCell(cell);
            cell = createTextForBody(model.getProposed_completion());
            mainTable.addCell(cell);

            cell = createTextForBody("10)");
            mainTable.addCell(cell);
            cell = createTextForBody("Name of site engineer");
            mainTable.addCell(cell);
            cell = createTextForBody(model.getNameof_site_engineer() + "   Mobile no: " + model.getMobile_number());
            mainTable.addCell(cell);

        } else {
            cell = createTextForBody("7)");
            mainTable.addCell(cell);
            cell = createTextForBody("Proposed Date of starting");
            mainTable.addCell(cell);
            cell = createTextForBody(model.getProposed_start());
            mainTable.addCell(cell);

            cell = createTextForBody("8)");
            mainTable.addCell(cell);
            cell = createTextForBody("Proposed Date of completion");
            mainTable.addCell(cell);
            cell = createTextForBody(model.getProposed_completion());
            mainTable.addCell(cell);

            cell = createTextForBody("9)");
            mainTable.addCell(cell);
            cell = createTextForBody("Name of site engineer");
            mainTable.addCell(cell);
            cell = createTextForBody(model.getNameof_site_engineer() + "   Mobile no: " + model.getMobile_number());
            mainTable.addCell(cell);
        }

        // Page one ends with three closing paragraphs and the signature line. newPage then closes
        // the page before addPage2 runs.
        document.add(mainTable);
        addEmptyLine(1);
        PdfPTable smallTable3 = new PdfPTable(1);
        smallTable3.setWidthPercentage(90);
        PdfPCell cell3 = new PdfPCell();
        cell3 = createTextForTitle("The details of location / sketch are attached. Please examine our above request & kindly permit us to take trench for above mentioned activity.");
        smallTable3.addCell(cell3);
        document.add(smallTable3);
        addEmptyLine(1);
        PdfPTable smallTable4 = new PdfPTable(1);
        smallTable4.setWidthPercentage(90);
        PdfPCell cell4 = new PdfPCell();
        cell4 = createTextForTitle("We are ready to pay the necessary reinstatement charges. Kindly issue the demand note / reinstatement estimate for payment.");
        smallTable4.addCell(cell4);
        document.add(smallTable4);
        addEmptyLine(1);
        PdfPTable smallTable4A = new PdfPTable(1);
        smallTable4A.setWidthPercentage(90);
        PdfPCell cell4A = new PdfPCell();
        cell4A = createTextForTitle("Assuring best of services at all time.");
        smallTable4A.addCell(cell4A);
        document.add(smallTable4A);
        addEmptyLine(2);

        addFooter(document);
        document.newPage();
    }

    /**
     * Page two holds only the hand-drawn sketch, stored as Base64 in the job row, scaled to the
     * content area. Below it comes a centred caption with the intimation number as stored, slashes
     * included.
     */
    private void addPage2(Document document) throws IOException, DocumentException {

        document.newPage();

        PdfPTable pdfPTable = new PdfPTable(1);
        pdfPTable.setWidthPercentage(90);

        // Base64.DEFAULT also accepts input that contains line breaks. A bad or empty string makes
        // Image.getInstance throw, which aborts the whole PDF.
        byte[] decoded = Base64.decode(model.getDrawfault().getBytes(), Base64.DEFAULT);
        Image yourImg = Image.getInstance(decoded);


        // Scales the sketch to fit within the document's margins, keeping its aspect ratio.
        yourImg.scaleToFit(document.right() - document.left(), document.top() - document.bottom());

        pdfPTable.addCell(yourImg);
        document.add(pdfPTable);

        PdfPTable footer = new PdfPTable(1);
        footer.setWidthPercentage(90);
        PdfPCell cell13 = new PdfPCell();
        cell13 = createRowWithCentre("Intimation No : " + model.getIntimationNo());
        footer.addCell(cell13);
        document.add(footer);


        addEmptyLine(1);


    }

    /**
     * Centred, borderless text cell with a trailing newline and 5 pt bottom padding, used for the
     * caption under the sketch.
     */
    public PdfPCell createRowWithCentre(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text + "\n", boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(5);
        return cell;
    }


    /**
     * Adds the "Divisional Head" signature line as a left-aligned, borderless single-column table
     * at 90 percent width.
     */
    private void addFooter(Document document) throws DocumentException, IOException {
        PdfPTable footer = new PdfPTable(1);
        footer.setWidthPercentage(90);
        PdfPCell cell13 = new PdfPCell();
        cell13 = createTextForTitle("Divisional Head");
        footer.addCell(cell13);
        document.add(footer);
    }


    /**
     * Reads the whole asset into memory in 8 KB chunks, then lets iText detect the image format
     * from the bytes.
     */
    private Image getImageFromAssets(String imageName) throws IOException, BadElementException {
        InputStream inputStream = context.getAssets().open(imageName);
        byte[] buffer = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        inputStream.close();
        return Image.getInstance(output.toByteArray());
    }


    /**
     * Adds the blank lines to the field doc rather than to a document passed in. A count of 0
     * still adds one empty paragraph.
     */
    private void addEmptyLine(int number) throws DocumentException {
        addEmptyLine(new Paragraph(), number);
    }

    /**
     * Each blank line is a nested paragraph holding one space, so each adds one line of the
     * default font's leading.
     */
    private void addEmptyLine(Paragraph paragraph, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
        doc.add(paragraph);
    }

    /**
     * Sizes the buffer from the file length, cast to int, and fills it with a single read call.
     * NO_WRAP yields one Base64 line without line breaks, ready for the database column.
     */
    private String encodeFileToBase64Binary(File file) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (IOException ioe) {

        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);

    }

    /**
     * First upload stage. It sends the road details, then hands over to UploadDataAsync whatever
     * the reply. The progress dialog it opens stays up until a later stage dismisses it.
     */
    public class UploadNewRoadAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the outer field so that the later stages and the error paths can dismiss
            // the same dialog.
            pdialog = new ProgressDialog(context);
            pdialog.setTitle("Please wait");
            pdialog.setMessage("Uploading data");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            String jsonResult = strings[0];
            return submitRoadName(jsonResult);
        }

        /**
         * Builds a SOAP 1.1 request with the JSON, the job's payroll number and the global token.
         * It adds an auth header from decrypted service credentials and posts to the decrypted
         * server address plus the service path. It returns the reply text, null when the call
         * returns nothing, or "Error" on any exception.
         */
        public String submitRoadName(String jsonArray) {
            try {
                String URL = "http://tempuri.org/";
                String METHOD_NAME = "ROWAPP_InsertRoadDataintoDB";

                SoapObject request = new SoapObject(URL, METHOD_NAME);

                request.addProperty("jsonString", jsonArray);
                request.addProperty("payroll_no", modelJobData.getPayrollno());
                request.addProperty("token", Global.token);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // The envelope carries exactly one header element, the auth header. The username
                // and password are taken from the same position in their two resource arrays, so
                // they pair up by index.
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)),
                        encryption.decryptOrNull(getServiceCredential().get(52)));

                final SharedPreferences newpreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                // The server address is stored encrypted in the "serverip_log" preferences and
                // decrypted before use.
                String getip = encryption.decryptOrNull(newpreferences.getString("server_ip", ""));


                SoapSerializationEnvelope ob =
                        NetworkHelper.call(context, request, envelope, getip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (ob != null) {
                    SoapPrimitive resultString = (SoapPrimitive) ob.getResponse();
                    return resultString.toString();
                } else {
                    return null;
                }

            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Any reply, including "Error" or null, still moves on to UploadDataAsync. Only a
                // reply containing "Success" with a second comma part stores ROADID; for example
                // "Success,123" stores 123.
                if (result != null && result.contains("Success")) {
                    String[] responseResult = result.split(",");
                    if (responseResult.length > 1) {
                        SQLiteDatabase db = dbHelper.getOrdersDB();
                        db.execSQL("update ROW_INTIMATION_DETAILS set ROADID = ? where JOBNO=?", new Object[]{responseResult[1], jobID});
                    }
                }

                // Inside this method METHOD_NAME refers to the outer field chosen on the UI
                // thread, because the local variable in submitRoadName is out of scope. The
                // callback starts the surface upload only when the output contains "Successful".
                UploadDataAsync uploadDataAsync = new UploadDataAsync(context, jobID, METHOD_NAME, new UploadDataAsync.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {

                        if (output.contains("Successful")) {
                            Toast.makeText(context, "Successfully Created Intimation against the given JOB", Toast.LENGTH_SHORT).show();

                            UploadSurfaceData uploadSurfaceData = new UploadSurfaceData();
                            String json = dbHelper.fetchSurfaceDetailstoSubmit(jobID).toString();
                            uploadSurfaceData.execute(json);
                        } else {

                            // On failure, the chain stops here: the dialog closes, the button is
                            // re-enabled, and SUBMIT_TO_SERVER is set to '0' for the job.
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }

                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            // Update is unsuccessful
                            SQLiteDatabase db = dbHelper.getOrdersDB();
                            db.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});
                            Toast.makeText(context, "Failure in creating Intimation please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void processStarted() {
                    }
                });
                uploadDataAsync.execute();
            } catch (Exception e) {

                // Reached only if building or starting the next stage throws. The user sees a
                // generic message.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Final upload stage. It sends the surface details and, on success, marks the job as
     * submitted, shows the PDF and removes the job row.
     */
    public class UploadSurfaceData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String jsonResult = strings[0];
            return uploadSurfaceData(jsonResult);
        }

        /**
         * Same request shape and return values as submitRoadName, but the payroll number comes
         * from Global.payroll instead of the job data.
         */
        public String uploadSurfaceData(String jsonArray) {
            try {
                String URL = "http://tempuri.org/";
                String METHOD_NAME = "ROWAPP_InsertDataintoSurfaceDetailsDB";

                SoapObject request = new SoapObject(URL, METHOD_NAME);

                request.addProperty("jsonString", jsonArray);
                request.addProperty("payroll_no", Global.payroll);
                request.addProperty("token", Global.token);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)),
                        encryption.decryptOrNull(getServiceCredential().get(52)));
                final SharedPreferences newpreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String getip = encryption.decryptOrNull(newpreferences.getString("server_ip", ""));

                SoapSerializationEnvelope ob = NetworkHelper.call(context, request, envelope, getip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (ob != null) {
                    SoapPrimitive resultString = (SoapPrimitive) ob.getResponse();
                    return resultString.toString();
                } else {
                    return null;
                }

            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // The progress dialog from the first stage is dismissed here, whatever the result.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }

                // Unlike the earlier stages' contains checks, this needs the whole reply to equal
                // "success" ignoring case. "Success" passes, but "Success,1" does not.
                if ("success".equalsIgnoreCase(result)) {
                    Toast.makeText(context, "Surface data saved Successfully", Toast.LENGTH_SHORT).show();

                    Utils.globalJobID = jobID;
                    SQLiteDatabase db = dbHelper.getOrdersDB();
                    // Flag updates happen before the viewer is shown, so the job is recorded as
                    // submitted even if displaying the PDF fails.
                    db.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0' where JOBNO=?", new Object[]{jobID});
                    db.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '1' where JOBNO=?", new Object[]{jobID});

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Button btnClose;
                            FloatingActionButton btShare;
                            TextView textView;
                            // Full-screen, non-cancelable viewer dialog with only a close button
                            // and a share button.
                            Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.row_pdf_display);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            pdfView = dialog.findViewById(R.id.row_pdfView);
                            btnClose = dialog.findViewById(R.id.row_pdf_close);
                            btShare= dialog.findViewById(R.id.floatShareIcon);
                            textView = dialog.findViewById(R.id.txtDispIntimation);
                            textView.setText(intimationNo);
                            try {
                                // Renders the saved file from disk with horizontal swiping from
                                // page 0. Load errors are ignored, so close and share still work.
                                pdfView.fromFile(file).defaultPage(0)
                                        .enableAnnotationRendering(true)
                                        .enableSwipe(true)
                                        .swipeHorizontal(true)
                                        .scrollHandle(new DefaultScrollHandle(context))
                                        .spacing(10)
                                        .load();
                            } catch (Exception e) {

                            }


                            btnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });


                            btShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    share.setType("application/pdf");
                                    // The share intent uses the same FileProvider authority as
                                    // openPdf. The read grant lets the receiving app open the
                                    // file.
                                    Uri shareUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                                    share.putExtra(Intent.EXTRA_STREAM, shareUri);
                                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(Intent.createChooser(share, "Share PDF"));
                                }
                            });

                            // The job row is deleted as soon as the dialog is set up. The PDF file
                            // stays in Downloads/ROWAPP, so viewing and sharing still work.
                            dbHelper.getOrdersDB().execSQL("delete from ROW_INTIMATION_DETAILS where JOBNO=?", new Object[]{jobID});


                        }
                    });

                } else {
                    btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                    btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                    btnPDF.setClickable(true);
                    btnPDF.setEnabled(true);

                    // Update is unsuccessful
                    SQLiteDatabase db = dbHelper.getOrdersDB();
                    // A non-matching reply leaves the row in place with SUBMIT_TO_SERVER set to
                    // '0' and re-enables the button for a retry.
                    db.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});
                    Toast.makeText(context, "Fail to send surface data to server,please try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Copies the string-array resource into a mutable list. Both upload stages read one position
     * from this list and the same position from getServiceCredential.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array = context.getResources().getStringArray(R.array.service_username);

        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(array));
        return arrayList;
    }

    /**
     * Companion to getServiceUsername. Entries are matched by position, and each is decrypted
     * before it goes into the SOAP auth header.
     */
    public ArrayList<String> getServiceCredential() {
        String[] array = context.getResources().getStringArray(R.array.service_pass);

        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(array));
        return arrayList;
    }
}
