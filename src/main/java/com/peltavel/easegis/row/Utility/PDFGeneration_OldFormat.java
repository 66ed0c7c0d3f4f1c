/*
 * Builds a two-page trench excavation request PDF for one job from locally stored row data, writes
 * it to the public Downloads folder, and then pushes the job to a SOAP web service in three
 * chained steps. Showing the dialog starts generatePDF. It reads the job through DBHelper, lays
 * out the header, the numbered request form and the fault drawing on a worker thread, and stores
 * the PDF back into the job row as Base64. On the UI thread, UploadNewRoadAsync sends road
 * details, UploadDataAsync sends the intimation, and UploadSurfaceData sends surface details; only
 * after that last step succeeds is the PDF shown in a viewer and the job row deleted. State passes
 * between steps through fields: file and intimationNo from generation, METHOD_NAME chosen before
 * the road upload, and pdialog created by the road upload and dismissed by later steps.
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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * A non-cancelable progress dialog that drives the whole generate-and-upload sequence for one job.
 * The context must be an AppCompatActivity, because results are posted back through casts to that
 * type.
 */
public class PDFGeneration_OldFormat extends Dialog {

    View content;
    /**
     * Key for every DBHelper lookup and for every update or delete on ROW_INTIMATION_DETAILS in
     * this class.
     */
    String jobID;
    /**
     * Intimation number with each "/" turned into "_". It serves as the PDF file name and the
     * viewer caption, and it stays empty until generation reaches that step.
     */
    String intimationNo = "";
    /**
     * The written PDF. It is read again by the viewer dialog and the share intent after the
     * surface upload succeeds.
     */
    File file;
    private Activity context;
    private ProgressBar pbar;
    public TextView text;
    private PDFView pdfView;  //for display PDF File
    /**
     * Caller's button. Failure paths restore its background, white text, clickable and enabled
     * state so the user can retry.
     */
    Button btnPDF;



    ByteArrayOutputStream byteArrayOutputStream;
    /**
     * Created only in UploadNewRoadAsync.onPreExecute. Paths that can run before that guard their
     * use of it with try/catch.
     */
    ProgressDialog pdialog;
    /**
     * Set on the UI thread just before UploadNewRoadAsync starts, and read when that task launches
     * UploadDataAsync.
     */
    String METHOD_NAME;

    /*--------------For generate PDF----------------------*/
    DBHelper dbHelper;
    /**
     * Full row details of the job; nearly every PDF field and the intimation number come from
     * here.
     */
    RowModel model;
    /**
     * Job record; submitRoadName takes its payroll number from this.
     */
    RowModel modelJobData;
    /**
     * Also reached implicitly by addEmptyLine, so it is only meaningful while generatePDF's worker
     * thread is building the document.
     */
    Document doc;
    /**
     * Assigned on the worker thread before any cell helper runs; every helper that builds a
     * Paragraph from it depends on that order.
     */
    Font boldFont;
    private String TAG = PDFGeneration_OldFormat.class.getSimpleName();

    /**
     * Only stores its arguments; nothing runs until the dialog is shown and onCreate fires.
     */
    public PDFGeneration_OldFormat(Activity context, String jobID,Button btnPDf) {
        super(context);
        this.context = context;
        this.jobID = jobID;
        this.btnPDF = btnPDf;

    }

    /**
     * Created in generatePDF. Both SOAP helpers decrypt the service credentials and server address
     * with it, and it exists by then because generation always precedes the uploads.
     */
    private Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*create a instance of your window content*/
        content = LayoutInflater.from(getContext()).inflate(R.layout.row_custom_progressview, null);
        this.setContentView(content);
        // Back press cannot close the dialog while the PDF is being built.
        setCancelable(false);
        super.onCreate(savedInstanceState);
        // Generation starts as soon as the dialog is created, that is, on its first show().
        generatePDF();
    }

    /**
     * Binds the progress bar and caption from the given view into the pbar and text fields.
     */
    private void initView(View view) {
        pbar = view.findViewById(R.id.pbar);
        text = view.findViewById(R.id.text);
    }



    private void generatePDF() {
        // Database reads happen on the calling thread before the worker starts, so model and
        // modelJobData are set before any code below reads them.
        dbHelper = new DBHelper(context);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A2 page with zero left and right margins, a top margin of 25 and a bottom
                    // margin of 1; addPage2 scales the drawing against these margins.
                    doc = new Document(PageSize.A2, 0, 0, 25, 1);
                    /*use custom font*/
                    final BaseFont bf=BaseFont.createFont("assets/adani_semibold_0.ttf","Cp1250",BaseFont.EMBEDDED);
                    boldFont = new Font(bf, 14, Font.NORMAL);

                    String appFolder = "ROWAPP";
                    // Folder ROWAPP under the public Downloads directory. If it cannot be created,
                    // the FileOutputStream below throws and the outer catch reports the error.
                    String APPPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + appFolder;
                    File appDirectory = new File(APPPath);
                    if (!appDirectory.exists()) {
                        appDirectory.mkdirs();
                    }
                    // Slashes would otherwise be read as path separators. For example, "A/12/3"
                    // becomes "A_12_3.pdf"; FileOutputStream truncates any existing file with that
                    // name.
                    intimationNo =model.getIntimationNo().replaceAll("/", "_");
                    file = new File(appDirectory, intimationNo + ".pdf");
                    PdfWriter docWriter = PdfWriter.getInstance(doc, new FileOutputStream(file));
                    // Open action: the viewer starts at page 1, scrolled to the top edge of the
                    // page, at a zoom factor of 0.357. It is registered after doc.open().
                    PdfDestination pdfDest = new PdfDestination(PdfDestination.XYZ, 0, doc.getPageSize().getHeight(), (float) 0.357);
                    doc.open();
                    docWriter.setOpenAction(PdfAction.gotoLocalPage(1, pdfDest, docWriter));
                    // A DocumentException while adding content, like an IOException, reaches the
                    // outer catch once the document is closed, and nothing is stored.
                    try {
                        // The header and page 1 share the first page; addPage2 calls newPage
                        // itself, so this order fixes the layout.
                        addHeader(doc);
                        addPage1(doc);
                        addPage2(doc);
                    } catch (DocumentException e) {
                        throw e;
                    } finally {
                        // Closing in finally flushes the writer and releases the file even when
                        // content fails, before the exception travels on.
                        doc.close();
                    }
                    dismiss();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    String currentDate = dateFormat.format(new Date());
                    // Stores the PDF in the job row as NO_WRAP Base64, along with format "2" and
                    // today's date as dd/MM/yyyy.
                    if (file.exists()) {
                        String filepath = encodeFileToBase64Binary(file);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("PDF_TYPE", filepath);
                        map.put("AGENCY_FORMAT", "2");
                        map.put("INTIMATION_DATE", currentDate);
                        dbHelper.updateData(map, jobID, true);

                    }
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.isNetworkAvailable(context)) {
                                // The single-intimation method is the default. Flag "1" selects
                                // the multiple variant; "0" and any other value keep the single
                                // one.
                                METHOD_NAME = "ROWAPP_InsertDataintoDB";
                                if (model.getMultipleIntimationFlag().equals("1")) {
                                    //multiple
                                    METHOD_NAME = "ROWAPP_MultipleInsertDataintoDB";
                                } else if (model.getMultipleIntimationFlag().equals("0")) {
                                    //single
                                    METHOD_NAME = "ROWAPP_InsertDataintoDB";
                                }
                                // Road details JSON from DBHelper start the chain: road, then
                                // intimation, then surface.
                                new UploadNewRoadAsync().execute(dbHelper.fetchRoadDetailstoSubmit(jobID).toString());

                            } else {
                                // Without network, the button is restored and an alert is shown;
                                // the PDF and its Base64 copy stay stored for a later attempt.
                                btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                                btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                                btnPDF.setClickable(true);
                                btnPDF.setEnabled(true);
                                Utils.alertforNoInternet(context);
                            }
                        }
                    });
                } catch (final Exception e) {
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            try{
                                // pdialog may not exist yet on this path; any exception here is
                                // ignored so the button is still restored.
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                            }catch(final Exception e){

                            }
                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            Toast.makeText(context, "PDF Error : "+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads the whole file into an array sized from its length with a single read call. An
     * IOException is ignored and the array is encoded as it stands. Flag 2 is Base64.NO_WRAP, so
     * the result is one line without line breaks.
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
        return Base64.encodeToString(bytes, 2);
    }

    private void openPdf(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The content URI comes from the FileProvider whose authority is the package name plus
        // ".fileprovider"; the read-permission flag lets the chosen app open it.
        Uri fileUri1 = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
        intent.setDataAndType(fileUri1, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent pdfOpenIntent = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(pdfOpenIntent);
        } catch (ActivityNotFoundException e) {
            // Shown when no activity can handle the chooser intent.
            Toast.makeText(context, "No pdf viewer app found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two borderless columns: the asset logo on the left, and the right-aligned sender block
     * ending with today's date on the right.
     */
    private void addHeader(Document myDocument) throws DocumentException, IOException {
        /*first column for image and right column for text */
        PdfPTable headertable = new PdfPTable(2);

        // MMM gives the month abbreviation of the default locale, while generatePDF stores
        // dd/MM/yyyy with numeric months.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
        String currentDate = dateFormat.format(new Date());

        PdfPCell cell = new PdfPCell();
        Image image = Image.getInstance(getImageFromAssets("right_image.png"));
        // Scales to fit within 130 by 130 points while keeping the aspect ratio.
        image.scaleToFit(130, 130);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.addElement(image);
        headertable.addCell(cell);

        PdfPCell rightside = createTextCell("Sample Power Co. Ltd.\n O&M Section\nCentral Receiving Station\nOpposite City Hospital" +
                "\nExample Business Park\nEast District\nSample City-400 000\n\nDate : "+currentDate);

        headertable.addCell(rightside);
        myDocument.add(headertable);
        // Adds a blank paragraph to the doc field, not to myDocument; both refer to the same
        // document during generation.
        addEmptyLine(1);
    }

    /**
     * Right-aligned, borderless text cell, used by the header and by the footer's signature
     * column.
     */
    public PdfPCell createTextCell(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph p = new Paragraph(text, boldFont);
        p.setAlignment(Paragraph.ALIGN_RIGHT);
        cell.addElement(p);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

        cell.setBorder(0);
        return cell;
    }

    /**
     * Left-aligned, borderless text cell used for the letter paragraphs.
     */
    public PdfPCell createTextForTitle(String text) throws DocumentException, IOException {

        PdfPCell cell = new PdfPCell();
        Paragraph p = new Paragraph(text, boldFont);
        p.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(p);

        cell.setBorder(0);
        return cell;
    }

    /**
     * The argument is ignored. Each call yields a borderless cell holding one newline, so four
     * calls fill one blank row of the four-column item table.
     */
    public PdfPCell createEmptyRow(String text) throws DocumentException, IOException {

        PdfPCell cell = new PdfPCell();

        Paragraph emptyParagraph = new Paragraph("\n");
        cell.addElement(emptyParagraph);

        cell.setBorder(0);
        return cell;
    }


    /**
     * Keeps the default cell border, which is why the numbered item table shows grid lines; 5
     * points of left padding keep text off the border.
     */
    public PdfPCell createTextForBody(String text) throws DocumentException, IOException {

        PdfPCell cell = new PdfPCell();
        Paragraph p = new Paragraph(text, boldFont);
        p.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(p);

        cell.setPaddingLeft(5.0f);
        return cell;
    }

    /**
     * Centred, borderless cell with a trailing newline and 5 points of bottom padding; used for
     * the caption under the drawing.
     */
    public PdfPCell createRowWithCentre(String text) throws DocumentException, IOException {

        PdfPCell cell = new PdfPCell();
        Paragraph p = new Paragraph(text + "\n", boldFont);
        p.setAlignment(Paragraph.ALIGN_CENTER);
        cell.addElement(p);
        cell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);

        cell.setBorder(0);
        cell.setPaddingBottom(5.0f);
        return cell;
    }

    /**
     * Fills the first page after the header: addressee, subject with road name, introduction, the
     * numbered item table, two closing paragraphs and the footer. Each block is its own table
     * followed by a blank line.
     */
    public void addPage1(Document document) throws DocumentException, IOException {
        Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 22.0f, Font.BOLD);
        Font subTitleFont = new Font(Font.FontFamily.TIMES_ROMAN, 18.0f, Font.NORMAL);
        Font ordinaryFont = new Font(Font.FontFamily.TIMES_ROMAN, 22.0f, Font.BOLD | Font.UNDERLINE, BaseColor.GREEN);
        PdfPCell cell = null;
        // Create an instance of PdfPTable by taking a parameter as int
        // which represents how many number of columns in a table.
        PdfPTable table = new PdfPTable(1);

        table.setWidthPercentage(90);
        // add header to table
        cell = createTextForTitle("To,\n" +
                "The Assistant Municipal Commissioner H East Wizard\nMCGM,\n" +
                "Municipal Office Building,\n" +
                "Plot No. 137, T P S 7, Prabhat Colony,\n" +
                "Santacruz (E), Mumbai 400055\n" +
                "Tel: No,: 26182217-19, 28864386\n");
        table.addCell(cell);
        document.add(table);
        addEmptyLine(1);

        table = new PdfPTable(1);
        //for the table width
        table.setWidthPercentage(90);

        // Uses the new road name when it is non-empty; otherwise it looks up the description for
        // the stored road id. The same value fills item 1.
        String roadName = (model.getNewRoadName() != null && !model.getNewRoadName().isEmpty())?model.getNewRoadName():dbHelper.getRoadDescription(model.getNameofroad());

        cell = createTextForTitle("Sub: Trench on " + roadName + "\nRef: Circular No. MDB/4259 dated 14th March 2005");
        table.addCell(cell);

        document.add(table);

        addEmptyLine(1);

        table = new PdfPTable(1);
        //for the table width
        table.setWidthPercentage(90);

        // add header to table
        cell = createTextForTitle("Dear Sir," + "\n" + "        This is to inform you in view of laying/ replacing / repair of cable fault we would like to undertake excavation in trench. The details of " +
                "\n proposed trench is as follows:");
        table.addCell(cell);

        document.add(table);
        addEmptyLine(1);

        // Columns for number, label, colon and value, in relative widths 5:49:3:36. Every row
        // below adds exactly four cells, because PdfPTable wraps after each fourth cell and a
        // shorter row would shift every later cell.
        table = new PdfPTable(new float[]{5f, 49f, 3f, 36f});
        //for the table width
        table.setWidthPercentage(65);

        Paragraph test = new Paragraph();
        cell = new PdfPCell(test);
        table.addCell(createTextForBody("1)"));

        table.addCell(createTextForBody("Name of road"));
        table.addCell(createTextForBody(":"));
        table.addCell(createTextForBody(roadName));

        table.addCell(createTextForBody("2)"));
        table.addCell(createTextForBody("Exact location of starting point"));
        table.addCell(createTextForBody(":"));
        table.addCell(createTextForBody(model.getExactlocation_of_startingpoint()));

        table.addCell(createTextForBody("3)"));
        table.addCell(createTextForBody("Exact location of end point"));
        table.addCell(createTextForBody(":"));
        table.addCell(createTextForBody(model.getExactlocation_of_endpoint()));

        table.addCell(createTextForBody("4)"));
        table.addCell(createTextForBody("Width of Trench"));
        table.addCell(createTextForBody(":"));
        table.addCell(createTextForBody(model.getWidth_oftrench() + " mtrs."));

        table.addCell(createTextForBody("5)"));
        table.addCell(createTextForBody("Length of Trench"));
        table.addCell(createTextForBody(":"));
        table.addCell(createTextForBody(model.getTotallength()+ " mtrs."));

        // The default DecimalFormat uses the default locale's pattern, with grouping and at most
        // three fraction digits; in an English locale 1234.5678 prints as "1,234.568".
        DecimalFormat decimalFormat = new DecimalFormat();
        SQLiteDatabase db = dbHelper.getOrdersDB();
        ArrayList<SurfaceModel> surfaceModelCarriageList = new ArrayList<>();
        ArrayList<SurfaceModel> surfaceModelFootpathList = new ArrayList<>();
        // Two parallel comma-separated lists in which entry i of each describes the same surface.
        // The lengths list needs at least as many entries as the id list.
        String[] surfaceLengthArray = model.getTotalSurfaceLength().split(",");
        String[] surfaceIdArray = model.getTotalSurface().split(",");

        // split the surfaces into carriageway and footpath entries
        for (int i = 0; i < surfaceIdArray.length; i++) {
            // A surface counts as carriageway when the CARRIAGEWAY table has a row with that ID.
            // Every other id is treated as footpath without checking the FOOTPATH table.
            Cursor carriagewayCursor = db.query("CARRIAGEWAY", null, "ID=?", new String[]{surfaceIdArray[i]}, null, null, null);
            boolean isCarriageway = carriagewayCursor.getCount() > 0;
            carriagewayCursor.close();
            if (isCarriageway) {
                String carriagewaySurface = dbHelper.getSurfaceNameFromID(surfaceIdArray[i], "CARRIAGEWAY");
                // SurfaceModel takes carriageway surface, carriageway length, footpath surface and
                // footpath length; each entry fills only its own half and leaves the other two
                // empty.
                surfaceModelCarriageList.add(new SurfaceModel(carriagewaySurface,
                        surfaceLengthArray[i], "", ""));
            } else {
                String footpathSurface = dbHelper.getSurfaceNameFromID(surfaceIdArray[i], "FOOTPATH");
                surfaceModelFootpathList.add(new SurfaceModel("", "",
                        footpathSurface, surfaceLengthArray[i]));
            }
        }

        double totalLengthFootpath = 0.0;


        if (surfaceModelFootpathList.size() > 0) {
            for (int j = 0; j < surfaceModelFootpathList.size(); j++) {
                String strFootpathLength = surfaceModelFootpathList.get(j).getFootpathLength();
                // Lengths must parse as doubles; otherwise NumberFormatException aborts
                // generation. For example, "12.5" and "3.25" total 15.75.
                totalLengthFootpath = totalLengthFootpath + Double.parseDouble(strFootpathLength);
            }
        }


            // Item 6 is always printed and shows 0 when there are no footpath entries.
            table.addCell(createTextForBody("6)"));
            table.addCell(createTextForBody("Length of Trench on footpath/passages"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(decimalFormat.format(totalLengthFootpath)+ " mtrs."));


        double totalLengthCarriage = 0.0;
        if (surfaceModelCarriageList.size() > 0) {
            for (int j=0; j<surfaceModelCarriageList.size(); j++) {
                String strCarriageLength = surfaceModelCarriageList.get(j).getCarriageLength();
                totalLengthCarriage = totalLengthCarriage + Double.parseDouble(strCarriageLength);
            }
        }

        table.addCell(createTextForBody("7)"));
        table.addCell(createTextForBody("Length of Trench on carriageway"));
        table.addCell(createTextForBody(":"));
        table.addCell(createTextForBody(decimalFormat.format(totalLengthCarriage)+ " mtrs."));

        // Reused by both surface sub-lists; numbering restarts at 1 in each.
        int rowCounter;
        // Carriageway block: a heading row, a blank row, a column-header row, one row per surface,
        // a total row and a blank row.
        if (surfaceModelCarriageList.size() > 0){
            int numberCounter = 8;
            table.addCell(createTextForBody(numberCounter+")"));
            table.addCell(createTextForBody("Existing surface on carriageway"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Road Surface"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Length in Mtr."));

            for (int i = 0; i < surfaceModelCarriageList.size(); i++) {
                rowCounter = i+1;
                table.addCell(createTextForBody(""+rowCounter));
                table.addCell(createTextForBody(surfaceModelCarriageList.get(i).getCarriagewaySurface()));
                table.addCell(createTextForBody(":"));
                table.addCell(createTextForBody(surfaceModelCarriageList.get(i).getCarriageLength()));
            }
            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Total Length"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(decimalFormat.format(totalLengthCarriage)));

            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));

        }

        if (surfaceModelFootpathList.size() > 0){
            // Footpath heading numbering follows the carriageway total, not the list size. With a
            // positive carriageway total it is item 9; otherwise it is item 8 and gets a blank row
            // after the heading.
            if (totalLengthCarriage > 0.0) {

                table.addCell(createTextForBody("9)"));
                table.addCell(createTextForBody("Existing surface on footpath"));
                table.addCell(createTextForBody(":"));
                table.addCell(createTextForBody(""));
            } else {
                table.addCell(createTextForBody("8)"));
                table.addCell(createTextForBody("Existing surface on footpath"));
                table.addCell(createTextForBody(":"));
                table.addCell(createTextForBody(""));
                table.addCell(createEmptyRow(""));
                table.addCell(createEmptyRow(""));
                table.addCell(createEmptyRow(""));
                table.addCell(createEmptyRow(""));
            }

            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Road Surface"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Length in Mtr."));

            for (int i = 0; i < surfaceModelFootpathList.size(); i++) {
                rowCounter = i+1;
                table.addCell(createTextForBody(""+rowCounter));
                table.addCell(createTextForBody(surfaceModelFootpathList.get(i).getFootpathSurface()));
                table.addCell(createTextForBody(":"));
                table.addCell(createTextForBody(surfaceModelFootpathList.get(i).getFootpathLength()));
            }
            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Total Length"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(decimalFormat.format(totalLengthFootpath)));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
            table.addCell(createEmptyRow(""));
        }

        // With both totals positive, the remaining items run 10 to 19; otherwise they run 9 to 18.
        // For example, carriageway 20 and footpath 5 give 8, 9, 10 to 19, while footpath only
        // gives 8, then 9 to 18.
        if (totalLengthCarriage > 0.0 && totalLengthFootpath > 0.0) {

            table.addCell(createTextForBody("10)"));
            table.addCell(createTextForBody("Proposed Date of starting"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getProposed_start()));

            table.addCell(createTextForBody("11)"));
            table.addCell(createTextForBody("Proposed Date of completion"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getProposed_completion()));

            table.addCell(createTextForBody("12)"));
            table.addCell(createTextForBody("Details of services likely to be damaged during excavation/ trenching work"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getServices_damaged_duringexcavation()));

            table.addCell(createTextForBody("13)"));
            table.addCell(createTextForBody("Name of site engineer"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getNameof_site_engineer()));

            // A four-cell row with blank number and colon columns, so the mobile number sits in
            // the label column and the office number in the value column.
            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Mobile No.: " + model.getMobile_number()));
            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Office Tel No.:" + model.getTelephone()));

            table.addCell(createTextForBody("14)"));
            table.addCell(createTextForBody("Quantity of excavated earth to be removed"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getQuantity_of_excavated_earth() + " cubic metre"));

            table.addCell(createTextForBody("15)"));
            table.addCell(createTextForBody("Location of disposal of excavated earth"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getLocation_of_excavatedearth()));

            table.addCell(createTextForBody("16)"));
            table.addCell(createTextForBody("Whether scaled plan showing all above details attached"));
            table.addCell(createTextForBody(":"));
            // The literal "Yes / No" is printed to be marked by hand.
            table.addCell(createTextForBody("Yes / No"));

            table.addCell(createTextForBody("17)"));
            table.addCell(createTextForBody("Whether reconnaissance survey of location for determining the feasibility of trench is to be taken is carried out or not"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Yes / No"));

            table.addCell(createTextForBody("18)"));
            table.addCell(createTextForBody("Whether traffic police permission is obtained wherever necessary"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Yes / No"));

            table.addCell(createTextForBody("19)"));
            table.addCell(createTextForBody("Whether N.O.C from  Dy.Ch.Eng.(Rd) office is obtained"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Yes / No"));
        }else{


            table.addCell(createTextForBody("9)"));
            table.addCell(createTextForBody("Proposed Date of starting"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getProposed_start()));

            table.addCell(createTextForBody("10)"));
            table.addCell(createTextForBody("Proposed Date of completion"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getProposed_completion()));

            table.addCell(createTextForBody("11)"));
            table.addCell(createTextForBody("Details of services likely to be damaged during excavation/ trenching work"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getServices_damaged_duringexcavation()));

            table.addCell(createTextForBody("12)"));
            table.addCell(createTextForBody("Name of site engineer"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getNameof_site_engineer()));

            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Mobile No.: " + model.getMobile_number()));
            table.addCell(createTextForBody(""));
            table.addCell(createTextForBody("Office Tel No.:" + model.getTelephone()));

            table.addCell(createTextForBody("13)"));
            table.addCell(createTextForBody("Quantity of excavated earth to be removed"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getQuantity_of_excavated_earth() + " cubic metre"));

            table.addCell(createTextForBody("14)"));
            table.addCell(createTextForBody("Location of disposal of excavated earth"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody(model.getLocation_of_excavatedearth()));

            table.addCell(createTextForBody("15)"));
            table.addCell(createTextForBody("Whether scaled plan showing all above details attached"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Yes / No"));

            table.addCell(createTextForBody("16)"));
            table.addCell(createTextForBody("Whether reconnaissance survey of location for determining the feasibility of trench is to be taken is carried out or not"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Yes / No"));

            table.addCell(createTextForBody("17)"));
            table.addCell(createTextForBody("Whether traffic police permission is obtained wherever necessary"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Yes / No"));

            table.addCell(createTextForBody("18)"));
            table.addCell(createTextForBody("Whether N.O.C from  Dy.Ch.Eng.(Rd) office is obtained"));
            table.addCell(createTextForBody(":"));
            table.addCell(createTextForBody("Yes / No"));
        }

        document.add(table);
        addEmptyLine(1);

        //for the table width
        table = new PdfPTable(1);
        table.setWidthPercentage(80);


        // The two closing paragraphs use 80% width, narrower than the 90% letter paragraphs above.
        cell = createTextForTitle("      Please examine our above request and kindly permit us to take excavation to repair cable fault/lay our services. Also inform the reinstatement charges to be paid by us.");
        // add cell to table
        table.addCell(cell);
        document.add(table);

        addEmptyLine(1);

        table = new PdfPTable(1);
        table.setWidthPercentage(80);

        cell = createTextForTitle("We also abide by conditions enforce laid down by the Municipal Corporation in this regard.");
        table.addCell(cell);
        document.add(table);
        addEmptyLine(2);

        addFooter(document);
    }

    /**
     * Page 2 holds the Base64 drawing from getDrawfault (decoded with flag 0, Base64.DEFAULT),
     * scaled to fit within the page margins, with the intimation number centred below it. A missing drawing,
     * or data that is not an image, makes this throw.
     */
    private void addPage2(Document document) throws IOException, DocumentException {
        // The drawing always starts on a page of its own.
        document.newPage();
        String imgData = model.getDrawfault();
        Image faultImg = null;

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);
        // Flag 0 is Base64.DEFAULT. The decoded bytes must form an image format iText recognises.
        faultImg = Image.getInstance(Base64.decode(imgData.getBytes(), 0));
        // The fit area is the space inside the margins; with zero side margins its width equals
        // the full page width.
        faultImg.scaleToFit(document.right() - document.left(), document.top() - document.bottom());
        table.addCell(faultImg);
        document.add(table);

        table = new PdfPTable(1);
        table.setWidthPercentage(90);
        // Shows the intimation number as stored, with slashes, unlike the file name.
        table.addCell(createRowWithCentre("Intimation No :" + model.getIntimationNo()));
        document.add(table);
        addEmptyLine(1);
    }

    private void addFooter(Document myDocument) throws DocumentException, IOException {
        PdfPTable footer_table = new PdfPTable(1);
        footer_table.setWidthPercentage(80);
        footer_table.addCell(createTextForTitle("Thank you."));
        // Goes straight to the document, so this blank line appears before the "Thank you" table,
        // which is only added at the end.
        addEmptyLine(1);
        // Create an instance of PdfPTable by taking a parameter as int
        // which represents how many number of columns in a table.
        PdfPTable footertable = new PdfPTable(2);
        footertable.setWidthPercentage(90);

        // The empty left cell pushes the signature title into the right column.
        footertable.addCell(createTextCell(""));
        PdfPCell rightside = createTextCell("Div.Head(SZ)");
        footertable.addCell(rightside);

        myDocument.add(footer_table);
        myDocument.add(footertable);
    }

    //retrieving an image from the assets folder
    private Image getImageFromAssets(String paramString) throws IOException, BadElementException {
        // Copies the asset in 8 KB chunks until read returns -1; the stream closes in finally even
        // if copying fails.
        InputStream inputStream = context.getAssets().open(paramString);
        final byte[] buffer = new byte[8 * 1024];
        int read;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            inputStream.close();
        }
        return Image.getInstance(output.toByteArray());
    }

    private void addEmptyLine(int number) throws DocumentException {
        addEmptyLine(new Paragraph(), number);
    }

    /**
     * Appends number paragraphs each holding a single space, then adds the whole group to the doc
     * field. For example, 2 produces two blank lines.
     */
    private void addEmptyLine(Paragraph paragraph, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
        doc.add(paragraph);
    }


    /*--------For Submit Surface Details-----------*/
    public class UploadSurfaceData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return uploadSurfaceData(strings[0]);
        }

        @Override
        protected void onPostExecute(final String string) {
            try {
                // The progress dialog from the road step is closed whatever the outcome.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // Only a reply equal to "success", ignoring case, counts. A null reply fails.
                if ("success".equalsIgnoreCase(string)) {
                    Toast.makeText(context, "Surface data saved Successfully", Toast.LENGTH_SHORT).show();
                    // Records the job as the global current job and sets SUBMIT_FLAG to 0 and
                    // SUBMIT_TO_SERVER to 1 before the viewer opens.
                    Utils.globalJobID = jobID;
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0' where JOBNO=?", new Object[]{jobID});
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '1' where JOBNO=?", new Object[]{jobID});
                    // onPostExecute already runs on the main thread, so Activity.runOnUiThread
                    // executes this immediately.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Full-screen viewer that can be closed only with its close button.
                            final Dialog pdf_dialog = new Dialog(context);
                            pdf_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            pdf_dialog.setContentView(R.layout.row_pdf_display);
                            pdf_dialog.setCanceledOnTouchOutside(false);
                            pdf_dialog.setCancelable(false);
                            pdf_dialog.show();
                            pdf_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            pdfView = pdf_dialog.findViewById(R.id.row_pdfView);
                            Button btnClose = pdf_dialog.findViewById(R.id.row_pdf_close);
                            FloatingActionButton share_btn = pdf_dialog.findViewById(R.id.floatShareIcon);
                            TextView txtDispIntimation = pdf_dialog.findViewById(R.id.txtDispIntimation);
                            txtDispIntimation.setText(intimationNo);
                            try {
                                // Opens at the first page with horizontal swiping and 10 points of
                                // spacing. A load failure is ignored, leaving the close and share
                                // buttons usable.
                                pdfView.fromFile(file)
                                        .defaultPage(0)
                                        .enableAnnotationRendering(true)
                                        .enableSwipe(true)
                                        .swipeHorizontal(true)
                                        .scrollHandle(new DefaultScrollHandle(context))
                                        .spacing(10).load();
                            } catch (Exception e) {
                            }
                            btnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pdf_dialog.dismiss();
                                }
                            });
                            share_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sharePdf = new Intent();
                                    sharePdf.setAction(Intent.ACTION_SEND);
                                    sharePdf.setType("application/pdf");
                                    // Shares the same FileProvider URI as openPdf, with temporary
                                    // read permission for the receiving app.
                                    sharePdf.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file));
                                    sharePdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(Intent.createChooser(sharePdf, "Share PDF"));
                                }
                            });
                            //after creating and displaying the pdf, delete the job data from the local database
                            dbHelper.getOrdersDB().execSQL("delete from ROW_INTIMATION_DETAILS where JOBNO=?", new Object[]{jobID});
                        }
                    });
                } else {
                    btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                    btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                    btnPDF.setClickable(true);
                    btnPDF.setEnabled(true);
                    // Marks the job as not sent, so SUBMIT_TO_SERVER reads 0 for a later retry.
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});
                    Toast.makeText(context, "Fail to send surface data to server,please try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Only a toast here; the button is not restored on this path.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * SOAP 1.1 call sending the surface JSON, payroll number and token. It returns null when
     * NetworkHelper.call returns null, "Error" on any exception, and otherwise the text of the
     * primitive response.
     */
    public String uploadSurfaceData(String jsonRequest) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "ROWAPP_InsertDataintoSurfaceDetailsDB");
            request.addProperty("jsonString", jsonRequest);
            request.addProperty("payroll_no", Global.payroll);
            request.addProperty("token", Global.token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The auth header uses entry 52 of both resource arrays, decrypted; each array must
            // hold at least 53 entries, and decryptOrNull can pass null through.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences settings = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is stored encrypted in the "serverip_log" preferences, and the
            // service path is appended to it.
            String SERVER_IP = encryption.decryptOrNull(settings.getString("server_ip", ""));
            String URL = SERVER_IP + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            // 100000 is passed as NetworkHelper.call's timeout argument.
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(context,request, envelope, URL, 100000);
            if (envelope1 == null) return null;
            SoapPrimitive response = (SoapPrimitive) envelope1.getResponse();
            return response.toString();
        } catch (Exception e) {
        }
        return "Error";
    }

    /**
     * Builds a new list from the string-array resource on every call; its indexes line up with
     * getServiceCredential.
     */
    public ArrayList<String> getServiceUsername() {
        String[] mobileArray = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> arr = new ArrayList<String>(Arrays.asList(mobileArray));
        return arr;
    }

    public ArrayList<String> getServiceCredential() {
        String[] mobileArray = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> arr = new ArrayList<String>(Arrays.asList(mobileArray));
        return arr;
    }

    /*UPLOAD DATA*/
    public class UploadNewRoadAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(context);
            pdialog.setTitle("Please wait");
            pdialog.setMessage("Uploading data");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on the background thread; the reply string goes to onPostExecute.
            return submitRoadName(strings[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            try {
                // A reply containing "Success" may carry a road id after its first comma; for
                // example, "Success,123" stores ROADID "123". Any other reply, including "Error",
                // still goes on to the intimation upload. A null reply makes contains throw, which
                // lands in the catch.
                if (string.contains("Success")) {
                    String[] arrData = string.split(",");
                    if (arrData.length > 1) {
                        SQLiteDatabase db = dbHelper.getOrdersDB();
                        db.execSQL("update ROW_INTIMATION_DETAILS set ROADID = ? where JOBNO=?", new Object[]{arrData[1], jobID});
                    }
                }
                // METHOD_NAME chooses the single or multiple service method, and the callback
                // decides whether the surface upload follows.
                new UploadDataAsync(context, jobID, METHOD_NAME, new UploadDataAsync.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        // The reply must contain "Successful" as a substring, with matching case.
                        if (output.contains("Successful")) {
                            Toast.makeText(context, "Successfully Created Intimation against the given JOB", Toast.LENGTH_SHORT).show();
                            new UploadSurfaceData().execute(dbHelper.fetchSurfaceDetailstoSubmit(jobID).toString());
                        } else {
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }
                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            // Marks the job as not sent, so SUBMIT_TO_SERVER reads 0.
                            dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});
                            Toast.makeText(context, "Failure in creating Intimation please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void processStarted() {
                    }
                }).execute();
            } catch (Exception e) {
                // Closes the dialog and restores the button; the PDF stored in the job row is
                // kept.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                btnPDF.setClickable(true);
                btnPDF.setEnabled(true);
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same request pattern as uploadSurfaceData, with the same null and "Error" returns, but
         * the payroll number comes from modelJobData instead of Global.
         */
        public String submitRoadName(String jsonData) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "ROWAPP_InsertRoadDataintoDB");
                request.addProperty("jsonString", jsonData);
                request.addProperty("payroll_no", modelJobData.getPayrollno());
                request.addProperty("token", Global.token);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                SharedPreferences settings = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String SERVER_IP = encryption.decryptOrNull(settings.getString("server_ip", ""));
                String URL = SERVER_IP + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                SoapSerializationEnvelope envelope1 = NetworkHelper.call(context, request, envelope, URL, 100000);
                if (envelope1 == null) return null;
                SoapPrimitive response = (SoapPrimitive) envelope1.getResponse();
                return response.toString();
            } catch (Exception e) {
            }
            return "Error";
        }
    }
}
