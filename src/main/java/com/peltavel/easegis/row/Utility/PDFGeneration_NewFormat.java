/*
 * Builds a two-page PDF application form for a trench excavation job from locally stored job data,
 * saves it under the public Downloads folder, stores it with the job in the local database, and
 * then submits the job to a SOAP web service in three chained steps. The dialog shows a progress
 * view while a background thread fills the shared doc through addHeader, addPage1 and addPage2,
 * all of which use boldFont. Back on the UI thread, it either starts UploadNewRoadAsync or, when
 * offline, re-enables btnPDF. UploadNewRoadAsync posts road data and then starts UploadDataAsync
 * with METHOD_NAME; when that succeeds it starts UploadSurfaceData. Only after the surface upload
 * succeeds is the PDF shown in a full-screen viewer with sharing, and the job row deleted.
 */
package com.peltavel.easegis.row.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfDestination;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;
import com.peltavel.easegis.row.model.SiteEngineerUtilityModel;
import com.peltavel.easegis.row.model.SurfaceModel;
import com.peltavel.easegis.row.networkhelper.UploadDataAsync;
import com.shockwave.pdfium.PdfDocument;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class PDFGeneration_NewFormat extends Dialog implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private TextView text;
    private Activity context;
    /**
     * Created on the worker thread in createandDisplayPdf before any page builder runs; every text
     * cell helper reads it, so calling a helper before generation would pass a null font.
     */
    Font boldFont;
    /**
     * Shared with addEmptyLine, which writes to this field rather than to a document argument, so
     * it must be the document currently being built.
     */
    Document doc;
    /**
     * File name stem of the PDF, with slashes replaced; it is also the caption in the viewer
     * dialog.
     */
    String intimationNo = "";
    /**
     * No shown code assigns it, so the viewer always opens at page 0.
     */
    int pageNumber = 0;
    private String TAG = PDFGeneration_NewFormat.class.getSimpleName();
    Uri uri;
    /**
     * Only UploadNewRoadAsync.onPreExecute creates it, so it stays null until the first upload
     * starts; the offline branch checks for null for that reason.
     */
    ProgressDialog pdialog;
    /**
     * Key for every database lookup and for the JOBNO column in each update and delete.
     */
    String jobID;
    DBHelper dbHelper;
    /**
     * Caller's button, restored to its enabled style on the failure paths so the user can retry.
     */
    Button btnPDF;
    /**
     * Loaded once in the constructor. addPage1 reads only entry 0, so an empty list makes
     * generation throw, and the worker's catch reports this as a PDF error toast.
     */
    List<SiteEngineerUtilityModel> listUtility;
    RowModel model;
    RowModel modelJobData;
    /**
     * Decrypts the service username, credential and server address before each SOAP call.
     */
    private Encryption encryption;
    private ProgressBar pbar;
    /**
     * Written by the worker thread and read later by the viewer and the share intent, so it must
     * outlive the deleted database row.
     */
    File file;
    private PDFView pdfView;
    /**
     * Set on the UI thread before UploadNewRoadAsync starts, and read in its onPostExecute to tell
     * UploadDataAsync which service method to call.
     */
    String METHOD_NAME;

    /**
     * Reads the utility master list right away; PDF work starts only when the dialog is created.
     */
    public PDFGeneration_NewFormat(Activity a, String jobID, Button btnPDF) {
        super(a);
        this.context = a;
        this.jobID = jobID;
        dbHelper = new DBHelper(a);
        this.btnPDF = btnPDF;
        listUtility = dbHelper.getUtilityMaster();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shows the progress layout and blocks cancelling, so the user cannot dismiss the dialog
        // while the file is built.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.row_custom_progressview, null));
        setCancelable(false);
        super.onCreate(savedInstanceState);
        // Fetched here and again in createandDisplayPdf, which uses its own fresh read.
        model = dbHelper.fetchAllRowDetails(jobID);
        generatePDF();
    }

    private void initView(View content) {
        pbar = content.findViewById(R.id.pbar);
        text = content.findViewById(R.id.text);
    }

    /**
     * Delegates to createandDisplayPdf; no other work happens here.
     */
    private void generatePDF() {

        createandDisplayPdf();
    }

    /**
     * Reads the job data on the calling thread, then builds, stores and submits the PDF on a new
     * thread. The UI thread takes over for the upload or for the error report.
     */
    public void createandDisplayPdf() {
        dbHelper = new DBHelper(context);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Both models are read before the thread starts, so the worker uses this snapshot for the
        // whole run.
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A2 page with no left or right margin, 25 top and 1 bottom; horizontal space
                    // comes from each table's width percentage instead.
                    doc = new Document(PageSize.A2, 0, 0, 25, 1);

                    // Loads the TrueType font from the assets with Cp1250 encoding; true embeds it
                    // in the PDF.
                    BaseFont bfItalics = BaseFont.createFont("assets/adani_semibold_0.ttf", "Cp1250", true);
                    boldFont = new Font(bfItalics, 14, Font.NORMAL);

                    // Output goes to a ROWAPP folder under public Downloads. If mkdirs fails, the
                    // FileOutputStream below throws, and the catch shows the error toast.
                    File docsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                            + "/ROWAPP");
                    if (!docsFolder.exists()) {
                        docsFolder.mkdirs();
                    }
                    // Slashes would act as path separators, so an intimation number such as A/12/3
                    // becomes the file A_12_3.pdf. A null number throws here and reaches the outer
                    // catch.
                    intimationNo = model.getIntimationNo().replaceAll("/", "_");
                    file = new File(docsFolder, intimationNo + ".pdf");
                    // The writer must be bound to doc before doc.open(), or no content reaches the
                    // file.
                    PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));

                    // XYZ destination at the top-left of the page with zoom 0.357, used as the
                    // open action so viewers start at the top of page 1.
                    PdfDestination dest = new PdfDestination(
                            PdfDestination.XYZ,
                            0,
                            doc.getPageSize().getHeight(),
                            0.357f);
                    doc.open();
                    writer.setOpenAction(
                            PdfAction.gotoLocalPage(1, dest, writer)
                    );
                    // A DocumentException from the page builders is passed on to the outer catch,
                    // as an IOException is.
                    try {
                        addHeader(doc);
                        addPage1(doc);
                        addPage2(doc);
                    } catch (DocumentException e) {
                        throw e;
                    }


                    // Closing flushes and completes the file; this must happen before the file is
                    // read back for base64 encoding.
                    doc.close();
                    dismiss();

                    // The finished PDF is saved with the job as NO_WRAP base64, along with
                    // AGENCY_FORMAT "1" and today's date formatted day/month/year.
                    if (file.exists()) {
                        String encodedBase64 = encodeFileToBase64Binary(file);
                        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                        HashMap<String, String> hmData = new HashMap<>();
                        hmData.put("PDF_TYPE", encodedBase64);
                        hmData.put("AGENCY_FORMAT", "1");
                        hmData.put("INTIMATION_DATE", currentDate);
                        dbHelper.updateData(hmData, jobID, true);
                    }
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.isNetworkAvailable(context)) {
                                // Multiple intimations are submitted through a separate service method
                                METHOD_NAME = "ROWAPP_InsertDataintoDB";
                                // Flag "1" selects the multiple-intimation method, and "0" or any
                                // other value keeps the default. A null flag throws inside this
                                // runnable, and the worker's catch does not cover that.
                                if (model.getMultipleIntimationFlag().equals("1")) {
                                    METHOD_NAME = "ROWAPP_MultipleInsertDataintoDB";
                                } else if (model.getMultipleIntimationFlag().equals("0")) {
                                    METHOD_NAME = "ROWAPP_InsertDataintoDB";
                                }
                                UploadNewRoadAsync insertDataintoDB = new UploadNewRoadAsync();
                                // The whole road JSON for the job is passed as the task's single
                                // parameter.
                                insertDataintoDB.execute(new String[]{dbHelper.fetchRoadDetailstoSubmit(jobID).toString()});
                            } else {

                                // pdialog is null if no upload has started in this dialog
                                // instance, hence the null check before dismissing.
                                if (pdialog != null && pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                                btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                                btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                                btnPDF.setClickable(true);
                                btnPDF.setEnabled(true);
                                Utils.alertforNoInternet(context);

                            }

                        }
                    });


                } catch (final Exception e) {
                    // Closing releases the output stream of a half-written document; any error
                    // from close is ignored because the toast below already reports the original
                    // failure.
                    try {
                        if (doc != null) {
                            doc.close();
                        }
                    } catch (Exception closeEx) {
                    }
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            dismiss();
                            // pdialog is still null unless an upload already started; the try
                            // absorbs that case so the button is still restored.
                            try {
                                if (pdialog.isShowing())
                                    pdialog.dismiss();
                            } catch (Exception ex) {

                            }
                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            Toast.makeText(context, "PDF Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });


                }
            }
        });
        thread.start();

    }

    /**
     * Writes the whole array to the named path, replacing any existing file there.
     */
    public void writeToFile(byte[] data, String fileName) throws IOException {
        FileOutputStream out = new FileOutputStream(fileName);
        out.write(data);
        out.close();
    }

    private File fileFromBytes(byte[] data) {
        File file = null;
        try {
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            bytes.read(data);
            ObjectInputStream o = new ObjectInputStream(bytes);
            file = (File) o.readObject();
            bytes.close();
            o.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return file;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }

    }

    /**
     * Single-column table at 90% width holding the asset image in a borderless cell 70 points
     * high; alignment 1 centres it horizontally.
     */
    private void addHeader(Document document) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);
        PdfPCell imageCell = new PdfPCell(getImageFromAssets("right_image.png"));

        imageCell.setBorder(PdfPCell.NO_BORDER);
        imageCell.setFixedHeight(70);
        imageCell.setHorizontalAlignment(1);
        table.addCell(imageCell);

        document.add(table);
    }

    /**
     * Borderless cell with one paragraph in boldFont, used for the page title lines.
     */
    public PdfPCell createTextForTitle(String title) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(new Paragraph(title, boldFont));
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * The argument is ignored; the newline paragraph gives a blank borderless cell that pads a
     * table row.
     */
    public PdfPCell createEmptyRow(String title) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(new Paragraph("\n"));
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * Borderless section heading; the extra newline and 5-point bottom padding space it from the
     * table that follows.
     */
    public PdfPCell createRowWithText(String title) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(new Paragraph(title.concat("\n"), boldFont));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingBottom(5f);
        return cell;
    }

    /**
     * Same as createRowWithText, but the paragraph is centred and the cell content is vertically
     * middle-aligned.
     */
    public PdfPCell createRowWithCentre(String title) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph dummy = new Paragraph(title.concat("\n"), boldFont);
        dummy.setAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        cell.addElement(dummy);
        cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingBottom(5f);
        return cell;
    }

    /**
     * Bordered label or value cell with 6-point padding on every side; the form's grids are built
     * from these.
     */
    public PdfPCell createTextForBody(String title) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph dummy = new Paragraph(title, boldFont);
        dummy.setAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
        cell.addElement(dummy);
        cell.setPadding(3 * 2);
        return cell;
    }

    /**
     * Writes page 1 of the form in order: title, company and utility-engineer addresses, trench
     * details, surface tables, totals, site engineer and excavated earth. Each section is a
     * separate table added to document straight away.
     */
    public void addPage1(Document document) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);
        PdfPCell cell = createTextForTitle("Application Form - Trenches");
        table.addCell(cell);
        document.add(table);

        LineSeparator dotted = new LineSeparator();
        dotted.setPercentage(90);
        document.add(dotted);
        table = new PdfPTable(1);
        table.setWidthPercentage(90);
        cell = createTextForTitle("Fields marked with * are mandatory fields");
        table.addCell(cell);
        document.add(table);
        dotted.setPercentage(90);
        document.add(dotted);
        // addEmptyLine writes to the doc field, which is the same object as document during
        // generation.
        addEmptyLine(2);
        // Four columns with relative widths 25:20:20:35, so the label and value pairs sit side by
        // side at 70% of the page width.
        table = new PdfPTable(new float[]{25, 20, 20, 35});
        table.setWidthPercentage(70);
        PdfPCell cell1 = createTextForBody("Ward *");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getWard());
        table.addCell(cell1);
        cell1 = createTextForBody("Intimation No.");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getIntimationNo());
        table.addCell(cell1);
        document.add(table);

        table = new PdfPTable(new float[]{25, 75});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Subject *");
        table.addCell(cell1);
        cell1 = createTextForBody("Excavation for CABLE fault");
        table.addCell(cell1);
        cell1 = createTextForBody("Name of Company *");
        table.addCell(cell1);
        cell1 = createTextForBody("Sample Power Company");
        table.addCell(cell1);
        document.add(table);

        addEmptyLine(1);
        // A PdfPTable renders only complete rows, so the heading row is padded with three empty
        // cells, and the Telephone row below with three more, to fill all 24 cells.
        table = new PdfPTable(new float[]{25, 25, 25, 25});
        table.setWidthPercentage(70);
        cell1 = createRowWithText("Address of Company");
        table.addCell(cell1);
        cell1 = createRowWithText("");
        table.addCell(cell1);
        cell1 = createRowWithText("");
        table.addCell(cell1);
        cell1 = createRowWithText("");
        table.addCell(cell1);
        cell1 = createTextForBody("Street1 *");
        table.addCell(cell1);
        cell1 = createTextForBody("East Division Office");
        table.addCell(cell1);
        cell1 = createTextForBody("Street2");
        table.addCell(cell1);
        cell1 = createTextForBody("Near Sample Theatre");
        table.addCell(cell1);
        cell1 = createTextForBody("Area1 *");
        table.addCell(cell1);
        cell1 = createTextForBody("Sample Colony");
        table.addCell(cell1);
        cell1 = createTextForBody("Area2");
        table.addCell(cell1);
        cell1 = createTextForBody("Eastside");
        table.addCell(cell1);
        cell1 = createTextForBody("City *");
        table.addCell(cell1);
        cell1 = createTextForBody("Mumbai");
        table.addCell(cell1);
        cell1 = createTextForBody("Postal Code *");
        table.addCell(cell1);
        cell1 = createTextForBody("000 000");
        table.addCell(cell1);
        cell1 = createTextForBody("Country *");
        table.addCell(cell1);
        cell1 = createTextForBody("India");
        table.addCell(cell1);
        cell1 = createTextForBody("State *");
        table.addCell(cell1);
        cell1 = createTextForBody("Maharashtra");
        table.addCell(cell1);
        cell1 = createTextForBody("Telephone(Off)");
        table.addCell(cell1);
        cell1 = createTextForBody("");
        table.addCell(cell1);
        cell1 = createTextForBody("");
        table.addCell(cell1);
        cell1 = createTextForBody("");
        table.addCell(cell1);
        document.add(table);
        addEmptyLine(1);

        table = new PdfPTable(1);
        table.setWidthPercentage(70);
        cell1 = createRowWithText("Utility Engineer  []Copy Company  address to Utility Engineer address");
        table.addCell(cell1);
        document.add(table);

        // Name and designation come from entry 0 of the utility master list, not from the job.
        table = new PdfPTable(new float[]{25, 75});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Name");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getEmpName());
        table.addCell(cell1);
        cell1 = createTextForBody("Designation *");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getDesignation());
        table.addCell(cell1);
        document.add(table);

        // Twenty cells, which make five full rows of two label and value pairs.
        table = new PdfPTable(new float[]{25, 25, 25, 25});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Street1 *");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getStreet1());
        table.addCell(cell1);
        cell1 = createTextForBody("Street2");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getStreet2());
        table.addCell(cell1);
        cell1 = createTextForBody("Area1 *");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getArea());
        table.addCell(cell1);
        cell1 = createTextForBody("Area2");
        table.addCell(cell1);
        cell1 = createTextForBody("");
        table.addCell(cell1);
        cell1 = createTextForBody("City *");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getCity());
        table.addCell(cell1);
        cell1 = createTextForBody("Postal Code *");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getPostalcode());
        table.addCell(cell1);
        cell1 = createTextForBody("State *");
        table.addCell(cell1);
        cell1 = createTextForBody("Maharashtra");
        table.addCell(cell1);
        cell1 = createTextForBody("Country *");
        table.addCell(cell1);
        cell1 = createTextForBody("India");
        table.addCell(cell1);
        cell1 = createTextForBody("Mobile no.");
        table.addCell(cell1);
        cell1 = createTextForBody(listUtility.get(0).getMobile());
        table.addCell(cell1);
        cell1 = createTextForBody("Email");
        table.addCell(cell1);
        cell1 = createTextForBody("");
        table.addCell(cell1);
        document.add(table);
        addEmptyLine(1);

        table = new PdfPTable(1);
        table.setWidthPercentage(70);
        cell1 = createRowWithText("Details of Trench");
        table.addCell(cell1);
        document.add(table);

        table = new PdfPTable(new float[]{50, 50});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Name of road *");
        table.addCell(cell1);
        // If the job has no new road name, the description of the road stored under its road ID is
        // used instead.
        if (model.getNewRoadName() == null || model.getNewRoadName().isEmpty()) {
            cell1 = createTextForBody(dbHelper.getRoadDescription(model.getNameofroad()));
        } else {
            cell1 = createTextForBody(model.getNewRoadName());
        }
        table.addCell(cell1);
        cell1 = createTextForBody("Exact location of starting point");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getExactlocation_of_startingpoint());
        table.addCell(cell1);
        cell1 = createTextForBody("Exact location of end point");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getExactlocation_of_endpoint());
        table.addCell(cell1);
        // A missing width or depth prints as 0, for example "0 mtrs."; the variable is reused for
        // the depth.
        String length = model.getWidth_oftrench() != null && !model.getWidth_oftrench().isEmpty() ? model.getWidth_oftrench() : "0";
        cell1 = createTextForBody("Width of Trench *");
        table.addCell(cell1);
        cell1 = createTextForBody(length + " mtrs.");
        table.addCell(cell1);
        length = model.getDepth_oftrench() != null && !model.getDepth_oftrench().isEmpty() ? model.getDepth_oftrench() : "0";
        cell1 = createTextForBody("Depth of Trench *");
        table.addCell(cell1);
        cell1 = createTextForBody(length + " mtrs.");
        table.addCell(cell1);
        document.add(table);
        SQLiteDatabase ordersDB = dbHelper.getOrdersDB();
        String carriagewayType = "";
        String footpathType = "";
        ArrayList<SurfaceModel> list_Carriageway = new ArrayList<>();
        ArrayList<SurfaceModel> list_Footpath = new ArrayList<>();

        // The two comma-separated lists are parallel: with surfaces "3,7" and lengths "12.5,4",
        // surface 3 has length 12.5. A lengths list shorter than the surfaces list throws at
        // surface_Length[i].
        String[] surface_Length = model.getTotalSurfaceLength().split(",");
        String[] surface_Type = model.getTotalSurface().split(",");
        // Surface IDs found in the CARRIAGEWAY table are carriageway surfaces, all others are footpath surfaces
        for (int i = 0; i < surface_Type.length; i++) {
            String IDString = surface_Type[i];
            // Only the row count is used, to decide whether the ID belongs to a carriageway
            // surface; the name is then looked up separately.
            Cursor cursor = ordersDB.query("CARRIAGEWAY", null, "ID=?", new String[]{IDString}, null, null, null);
            if (cursor.getCount() > 0) {
                carriagewayType = dbHelper.getSurfaceNameFromID(IDString, "CARRIAGEWAY");
                SurfaceModel surfaceModel = new SurfaceModel(carriagewayType, surface_Length[i], "", "");
                list_Carriageway.add(surfaceModel);
            } else {
                footpathType = dbHelper.getSurfaceNameFromID(IDString, "FOOTPATH");
                SurfaceModel surfaceModel = new SurfaceModel("", "", footpathType, surface_Length[i]);
                list_Footpath.add(surfaceModel);
            }
            cursor.close();
        }
        // The spacer is added only when at least one surface table follows.
        if (list_Carriageway.size() > 0 || list_Footpath.size() > 0) {
            addEmptyLine(1);
        }
        PdfPTable table2 = new PdfPTable(1);
        table2.setWidthPercentage(70);
        PdfPTable dummy = new PdfPTable(new float[]{50, 50});
        dummy.setWidthPercentage(70);
        double dTotalCarriage = 0;
        if (list_Carriageway.size() > 0) {
            table2.addCell(createRowWithText("Existing Surface of CarriageWay *"));
            document.add(table2);
            dummy.addCell(createTextForBody("Road Surface"));
            dummy.addCell(createTextForBody("Length in Mtr"));
            // Rows are numbered from 1, and each length is also summed. A length that is not a
            // number throws NumberFormatException, which fails the whole generation.
            for (int i = 0; i < list_Carriageway.size(); i++) {
                dummy.addCell(createTextForBody((i + 1) + ". " + list_Carriageway.get(i).getCarriagewaySurface()));
                dummy.addCell(createTextForBody(list_Carriageway.get(i).getCarriageLength()));
                dTotalCarriage += Double.parseDouble(list_Carriageway.get(i).getCarriageLength());
            }
            // Two empty cells make one full spacer row below the list.
            dummy.addCell(createEmptyRow(""));
            dummy.addCell(createEmptyRow(""));
            document.add(dummy);
        }

        // table2 and dummy are rebuilt so the footpath tables do not repeat the carriageway rows
        // already added.
        double dTotalFootpath = 0;
        table2 = new PdfPTable(1);
        table2.setWidthPercentage(70);
        dummy = new PdfPTable(new float[]{50, 50});
        dummy.setWidthPercentage(70);
        if (list_Footpath.size() > 0) {
            table2.addCell(createRowWithText("Existing Surface of Footpath *"));
            document.add(table2);
            dummy.addCell(createTextForBody("Road Surface"));
            dummy.addCell(createTextForBody("Length in Mtr"));
            for (int i = 0; i < list_Footpath.size(); i++) {
                dummy.addCell(createTextForBody((i + 1) + ". " + list_Footpath.get(i).getFootpathSurface()));
                dummy.addCell(createTextForBody(list_Footpath.get(i).getFootpathLength()));
                dTotalFootpath += Double.parseDouble(list_Footpath.get(i).getFootpathLength());
            }
            dummy.addCell(createEmptyRow(""));
            dummy.addCell(createEmptyRow(""));
            document.add(dummy);
        }


        table = new PdfPTable(new float[]{50, 50});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Total Length of Carriageway");
        table.addCell(cell1);
        // Uses the default locale's pattern; carriageway lengths 12.5 and 4 give a total of 16.5,
        // printed as "16.5 mtrs.".
        DecimalFormat decFormat = new DecimalFormat();
        cell1 = createTextForBody(decFormat.format(dTotalCarriage) + " mtrs.");
        table.addCell(cell1);
        cell1 = createTextForBody("Total Length of Footpath");
        table.addCell(cell1);
        cell1 = createTextForBody(decFormat.format(dTotalFootpath) + " mtrs.");
        table.addCell(cell1);
        double dTrenchLength = 0;
        // A missing total prints as 0; a non-numeric total throws and fails generation.
        dTrenchLength = (model.getTotallength() != null && !model.getTotallength().isEmpty()) ? Double.parseDouble(model.getTotallength()) : 0;
        cell1 = createTextForBody("Total Length of Trench");
        table.addCell(cell1);
        cell1 = createTextForBody(decFormat.format(dTrenchLength) + " mtrs.");
        table.addCell(cell1);
        cell1 = createTextForBody("Proposed Date of Starting *");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getProposed_start());
        table.addCell(cell1);
        cell1 = createTextForBody("Proposed Date of Completion *");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getProposed_completion());
        table.addCell(cell1);
        cell1 = createTextForBody("Details of services likely to be damaged during \nexcavation/ trenching work *");
        table.addCell(cell1);
        // Removes a single trailing comma, so "Water,Gas," prints as "Water,Gas".
        cell1 = createTextForBody(model.getServices_damaged_duringexcavation().replaceAll(",$", ""));
        table.addCell(cell1);
        document.add(table);
        addEmptyLine(1);
        table = new PdfPTable(1);
        table.setWidthPercentage(70);
        cell1 = createRowWithText("Name of the site engineer   []Site engineer same as Utility engineer");
        table.addCell(cell1);
        document.add(table);
        table = new PdfPTable(new float[]{25, 75});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Engineer Name *");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getNameof_site_engineer());
        table.addCell(cell1);
        document.add(table);
        table = new PdfPTable(new float[]{25, 25, 25, 25});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Mobile No *");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getMobile_number());
        table.addCell(cell1);
        cell1 = createTextForBody("Telephone(Off)");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getTelephone());
        table.addCell(cell1);
        document.add(table);
        addEmptyLine(2);
        table = new PdfPTable(new float[]{50, 50});
        table.setWidthPercentage(70);
        cell1 = createTextForBody("Quantity of earth to be excavated to be removed");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getQuantity_of_excavated_earth() + " cubic metre");
        table.addCell(cell1);
        cell1 = createTextForBody("Location Disposal of excavated earth");
        table.addCell(cell1);
        cell1 = createTextForBody(model.getLocation_of_excavatedearth());
        table.addCell(cell1);
        document.add(table);
    }


    /**
     * Page 2 holds the fault drawing, which must be valid base64 image data. It is scaled to fit
     * inside the page margins while keeping its aspect ratio.
     */
    private void addPage2(Document document) throws IOException, DocumentException {
        // Starts a new page so the drawing never shares a page with the form.
        document.newPage();
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);
        // The stored drawing is a base64 string; a null value throws, and invalid image bytes make
        // Image.getInstance throw. Both reach the worker's catch.
        byte[] byteArray = Base64.decode(model.getDrawfault().getBytes(), Base64.DEFAULT);
        Image myImg = Image.getInstance(byteArray);
        myImg.scaleToFit(document.right() - document.left(), document.top() - document.bottom());
        table.addCell(myImg);
        document.add(table);

        table = new PdfPTable(1);
        table.setWidthPercentage(90);
        // Centred caption under the drawing that identifies the intimation.
        PdfPCell cell1 = createRowWithCentre("Intimation No : " + model.getIntimationNo());
        table.addCell(cell1);
        document.add(table);

        // Two borderless columns at 60% width: the date on the left and the signature label on the
        // right.
        table = new PdfPTable(2);
        table.setWidthPercentage(60);

        cell1 = new PdfPCell();
        // The date shown is the proposed completion date, not the date of generation.
        Paragraph dummy = new Paragraph("Date : " + model.getProposed_completion(), boldFont);
        dummy.setAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
        cell1.addElement(dummy);
        cell1.setBorder(PdfPCell.NO_BORDER);
        cell1.setPadding(5);
        table.addCell(cell1);

        cell1 = new PdfPCell();
        dummy = new Paragraph("Signature", boldFont);
        dummy.setAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
        cell1.addElement(dummy);
        cell1.setBorder(PdfPCell.NO_BORDER);
        cell1.setPadding(5);
        table.addCell(cell1);
        document.add(table);
        addEmptyLine(1);
    }

    /**
     * Copies the whole asset into memory in 8 KB chunks before handing it to iText;
     * try-with-resources closes the asset stream on success and on failure.
     */
    private Image getImageFromAssets(String fileName) throws IOException, BadElementException {
        try (InputStream ims = context.getAssets().open(fileName)) {
            byte[] buff = new byte[8192];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead = 0;
            while ((bytesRead = ims.read(buff)) != -1) {
                baos.write(buff, 0, bytesRead);
            }

            return Image.getInstance(baos.toByteArray());
        }
    }

    /**
     * Adds number blank lines to doc as one paragraph; for example, 2 adds a paragraph holding two
     * single-space paragraphs.
     */
    private void addEmptyLine(int number) throws DocumentException {
        Paragraph p = new Paragraph();
        addEmptyLine(p, number);
    }

    /**
     * Each child holds one space, so every child takes a full line; the result always goes to doc,
     * whatever paragraph is passed in.
     */
    private void addEmptyLine(Paragraph paragraph, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
        doc.add(paragraph);
    }

    /**
     * Sizes the buffer from the file length, reads the bytes with one read call, and encodes them
     * with NO_WRAP so the string has no line breaks.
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
     * Final upload step, started by UploadNewRoadAsync once UploadDataAsync reports success. On
     * success it shows the PDF and removes the job row; on failure it marks the job as not sent.
     */
    public class UploadSurfaceData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the surface JSON built in onPostExecute of UploadNewRoadAsync.
            return uploadSurfaceData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // pdialog was created by UploadNewRoadAsync, which always runs before this task.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // Only a reply equal to "success", in any case, counts; null and "Error" from
                // uploadSurfaceData go to the failure branch.
                if ("success".equalsIgnoreCase(result)) {
                    Toast.makeText(context, "Surface data saved Successfully", Toast.LENGTH_SHORT).show();
                    Utils.globalJobID = jobID;
                    // Marks the job as submitted and clears its pending flag before the row is
                    // deleted below.
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0' where JOBNO=?", new Object[]{jobID});
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '1' where JOBNO=?", new Object[]{jobID});
                    // onPostExecute already runs on the UI thread, so this runnable runs at once.
                    context.runOnUiThread(new Runnable() {
                        public void run() {

                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.row_pdf_display);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            // The layout size is set after show(), once the window exists, so the
                            // viewer fills the screen.
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            pdfView = dialog.findViewById(R.id.row_pdfView);
                            Button btnClose = (Button) dialog.findViewById(R.id.row_pdf_close);
                            FloatingActionButton fabShare = (FloatingActionButton) dialog.findViewById(R.id.floatShareIcon);
                            TextView txtIntimation = (TextView) dialog.findViewById(R.id.txtDispIntimation);
                            txtIntimation.setText(intimationNo);
                            try {
                                // Opens the saved file at pageNumber with horizontal swiping and
                                // 10 dp page spacing; load errors are ignored so the dialog still
                                // opens.
                                pdfView.fromFile(file).defaultPage(pageNumber).enableAnnotationRendering(true)
                                        .enableSwipe(true).swipeHorizontal(true)
                                        .scrollHandle(new DefaultScrollHandle(context))
                                        .spacing(10) // in dp
                                        .load();
                            } catch (Exception ex) {
                            }

                            btnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            fabShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    share.setType("application/pdf");
                                    // The authority given here must match the FileProvider
                                    // declared in the app manifest, or getUriForFile throws.
                                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                                            "com.peltavel.easegis.fileprovider", file));
                                    context.startActivity(Intent.createChooser(share, "Share PDF"));
                                }
                            });
                            SQLiteDatabase ordersDB = dbHelper.getOrdersDB();
                            // The job row is deleted once the viewer is set up; the file and
                            // intimationNo fields still hold what the viewer and the share button
                            // need.
                            ordersDB.execSQL("delete from ROW_INTIMATION_DETAILS where JOBNO=?", new Object[]{jobID});
                        }
                    });

                } else {
                    // Re-enables the button and marks the job as not sent, so the user can retry
                    // the submission.
                    btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                    btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                    btnPDF.setClickable(true);
                    btnPDF.setEnabled(true);
                    SQLiteDatabase ordersDB = dbHelper.getOrdersDB();
                    ordersDB.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});
                    Toast.makeText(context, "Fail to send surface data to server,please try again", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * First upload step: posts the road data, stores any returned road ID, and then always starts
     * UploadDataAsync, whether the road upload worked or not.
     */
    public class UploadNewRoadAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The only place pdialog is created; later steps and error paths dismiss this same
            // dialog.
            pdialog = new ProgressDialog(context);
            pdialog.setTitle("Please wait");
            pdialog.setMessage("Uploading data");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return submitRoadName(params[0]);
        }

        public String submitRoadName(final String jsonDataList) {
            try {
                // Calls the road insert method with the road JSON, the payroll number of the job
                // and the global token.
                SoapObject request = new SoapObject("http://tempuri.org/", "ROWAPP_InsertRoadDataintoDB");
                request.addProperty("jsonString", jsonDataList);
                request.addProperty("payroll_no", modelJobData.getPayrollno());
                request.addProperty("token", Global.token);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                // Username and credential come from the same position in two resource arrays and
                // are decrypted before they go into the SOAP header.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("serverip_log", context.MODE_PRIVATE);

                // The server address is stored encrypted in the serverip_log preferences, with an
                // empty default.
                String ip = encryption.decryptOrNull(sharedPreferences2.getString("server_ip", ""));

                SoapSerializationEnvelope result = NetworkHelper.call(context, request, envelope,
                        ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                // No response returns null and an exception returns "Error"; onPostExecute treats
                // both like any reply without "Success".
                if (result == null) {
                    return null;
                }
                return ((SoapPrimitive) result.getResponse()).toString();
            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A reply like "Success,457" stores 457 as ROADID for the job; a reply without a
                // comma part leaves ROADID unchanged.
                if (result != null && result.contains("Success")) {
                    String[] resultSplit = result.split(",");
                    if (resultSplit.length > 1) {
                        SQLiteDatabase ordersDB = dbHelper.getOrdersDB();
                        ordersDB.execSQL("update ROW_INTIMATION_DETAILS set ROADID = ? where JOBNO=?", new Object[]{resultSplit[1], jobID});
                    }
                }
                // Submits the intimation using the method chosen in createandDisplayPdf. A reply
                // containing "Successful" starts the surface upload; any other reply restores the
                // button and marks the job as not sent.
                final UploadDataAsync insertDataintoDB = new UploadDataAsync(context, jobID, METHOD_NAME, new UploadDataAsync.AsyncResponse() {

                    @Override
                    public void processFinish(String output) {
                        if (output.contains("Successful")) {
                            Toast.makeText(context, "Successfully Created Intimation against the given JOB", Toast.LENGTH_SHORT).show();
                            UploadSurfaceData surfaceData = new UploadSurfaceData();
                            surfaceData.execute(new String[]{dbHelper.fetchSurfaceDetailstoSubmit(jobID).toString()});
                        } else {
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }
                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            SQLiteDatabase ordersDB = dbHelper.getOrdersDB();
                            ordersDB.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});

                            Toast.makeText(context, "Failure in creating Intimation please try again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void processStarted() {

                    }
                });
                insertDataintoDB.execute();

            } catch (Exception ex) {
                // Dismisses the progress dialog if creating or starting the next step throws, but
                // leaves btnPDF as it is.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same request as submitRoadName, but it calls the surface details method and takes the
     * payroll number from Global.payroll instead of the job data. It returns null when there is no
     * response and "Error" on any exception.
     */
    public String uploadSurfaceData(final String jsonDataList) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "ROWAPP_InsertDataintoSurfaceDetailsDB");
            request.addProperty("jsonString", jsonDataList);
            request.addProperty("payroll_no", Global.payroll);
            request.addProperty("token", Global.token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("serverip_log", context.MODE_PRIVATE);

            String ip = encryption.decryptOrNull(sharedPreferences2.getString("server_ip", ""));

            SoapSerializationEnvelope result = NetworkHelper.call(context, request, envelope,
                    ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (result == null) {
                return null;
            }
            return ((SoapPrimitive) result.getResponse()).toString();
        } catch (Exception e) {
            return "Error";
        }
    }

    /**
     * Returns a new mutable list on each call; the entry used is read at the same index as in
     * getServiceCredential.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> usernamelist = new ArrayList<>(Arrays.asList(username));
        return usernamelist;
    }

    /**
     * Credential counterpart of getServiceUsername; the two arrays are indexed together, so their
     * entries must line up.
     */
    public ArrayList<String> getServiceCredential() {
        String[] pass = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> passlist = new ArrayList<>(Arrays.asList(pass));
        return passlist;
    }
}
