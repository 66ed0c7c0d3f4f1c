/*
 * Builds a two-page A2 trench application form as a PDF for one job, then uploads that job's data
 * to the server in a chain of steps. The flow is onCreate, then createandDisplayPdf, which reads
 * the job from the local database and writes the PDF on a worker thread through addHeader,
 * addPage1 and addPage2. The worker then stores the PDF as Base64 in the job record. If the
 * network is up, it starts UploadNewRoadAsync, which in turn starts UploadDataAsync. A successful
 * intimation response starts UploadSurfaceData, whose success opens a full-screen viewer with a
 * share button and deletes the job row. The steps share the fields doc, boldFont, file, model,
 * encryption, pdialog and METHOD_NAME, so the PDF build must run first. Each failure path puts
 * btnPDF back into its enabled, clickable state.
 */
package com.peltavel.easegis.row_egis.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.WindowManager;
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
import com.itextpdf.text.Element;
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
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;
import com.peltavel.easegis.row_egis.model.SiteEngineerUtilityModel;
import com.peltavel.easegis.row_egis.model.SurfaceModel;
import com.peltavel.easegis.row_egis.networkhelper.UploadDataAsync;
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A non-cancelable progress dialog that drives PDF generation and the upload chain for the job
 * passed to the constructor; the viewer listener callbacks it implements do no work on pages.
 */
public class PDFGeneration_NewFormat extends Dialog implements  OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {
    /**
     * The iText document being built; addEmptyLine writes to this field directly, so it must be
     * the same document the page methods receive.
     */
    Document doc;
    /**
     * The generated PDF file; it is read back for Base64 storage, shown in the viewer and shared
     * after a successful upload.
     */
    File file;
    /**
     * Embedded 14 pt font that every cell helper uses; it is created in createandDisplayPdf before
     * any page is built.
     */
    Font boldFont;
    Uri uri;
    private PDFView pdfView;
    private TextView text;
    private ProgressBar pbar;
    /**
     * Intimation number with "/" replaced by "_", used as the PDF file name and shown in the
     * viewer title.
     */
    String intimationNo="";
    private Activity context;
    String jobID;
    DBHelper dbHelper;
    /**
     * Created in UploadNewRoadAsync.onPreExecute and dismissed by whichever later step ends the
     * chain; it is null until the first road upload starts.
     */
    ProgressDialog pdialog;
    private String TAG = PDFGeneration_NewFormat.class.getSimpleName();
    Button btnPDF;
    /**
     * First page the viewer opens; it stays 0 here, so the viewer opens the first page.
     */
    int pageNumber = 0;
    private Encryption encryption;
    /**
     * Full row details of the job, read from the database; page content and the
     * multiple-intimation flag come from here.
     */
    RowModel model;
    /**
     * Job-level record; only its payroll number is used, in the road upload request.
     */
    RowModel modelJobData;
    /**
     * Web method name passed to UploadDataAsync; it is set on the UI thread just before the road
     * upload starts.
     */
    String METHOD_NAME;
    /**
     * Utility master rows loaded once in the constructor; addPage1 reads only element 0, so the
     * list must not be empty.
     */
    List<SiteEngineerUtilityModel> listUtility;

    /**
     * Keeps the activity as context because it is needed for resources, assets, runOnUiThread and
     * the database helper, and it loads the utility master list up front.
     */
    public  PDFGeneration_NewFormat(Activity activity, String jobID, Button btnPDF)
    {
        super(activity);
        context = activity;
        this.jobID=  jobID;
        dbHelper = new DBHelper(context);
        this.btnPDF =  btnPDF;
        listUtility = dbHelper.getUtilityMaster();
    }

    /**
     * The content view is set and cancel is turned off before the generation starts, so the user
     * cannot close the dialog while the worker thread writes the file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.row_custom_progressview, null);
        setContentView(content);
        setCancelable(false);


        super.onCreate(savedInstanceState);

        model = dbHelper.fetchAllRowDetails(jobID);
        generatePDF();
    }
    /**
     * Looks up the progress bar and status text inside the inflated progress layout.
     */
    private void initView(View content) {

        pbar = (ProgressBar)content.findViewById(R.id.pbar);
        text = (TextView) content.findViewById(R.id.text);
    }
    /**
     * Entry point for generation from onCreate; it simply delegates.
     */
    private void generatePDF() {
        createandDisplayPdf();
    }

    /**
     * The database reads and the Encryption setup run on the calling thread. The document build,
     * file I/O and database update run on a new worker thread. Anything that touches views is
     * posted back with runOnUiThread.
     */
    public void createandDisplayPdf() {
        dbHelper = new DBHelper(context);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // A2 page with zero left and right margins, a 25 pt top margin and a 1 pt
                    // bottom margin; each table sets its own width percentage to leave side space.
                    doc = new Document(PageSize.A2, 0, 0, 25f, 1f);
                    // The font is embedded in the PDF (the third argument is true) and uses CP1250
                    // encoding.
                    BaseFont baseFont_chap = BaseFont.createFont("assets/adani_semibold_0.ttf", BaseFont.CP1250, true);
                    boldFont = new Font(baseFont_chap, 14, Font.NORMAL);



                // Output goes to the public Downloads folder under ROWAPP, and the folder is
                // created on first use.
                String path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/ROWAPP";
                File sd = new File(path);
                if (!sd.exists()) {
                    sd.mkdirs();
                }
                // "/" is a path separator, so it cannot stay in the file name. For example, an
                // intimation number of "A/12/3" gives the file "A_12_3.pdf".
                intimationNo = model.getIntimationNo().replaceAll("/", "_");
                file = new File(sd, intimationNo+".pdf");
                // The writer must be attached before doc.open(). FileOutputStream replaces any
                // earlier PDF with the same intimation number.
                PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
                // XYZ destination at the left edge and top of the page with zoom 0.357; the open
                // action set below makes viewers start on page 1 at this position.
                PdfDestination pdfDestination = new PdfDestination(PdfDestination.XYZ, 0, doc.getPageSize().getHeight(), 0.357f);
                doc.open();

                writer.setOpenAction(PdfAction.gotoLocalPage(1, pdfDestination, writer));

                // The finally block closes the document even if a page method throws, which
                // finishes the file. The exception still reaches the outer catch, which shows it
                // in a toast.
                try {
                    addHeader(doc);
                    addPage1(doc);
                    addPage2(doc);

                } finally {
                    doc.close();
                }
                    // The progress dialog goes away once the file is written, before the upload
                    // chain begins.
                    dismiss();
                    if(file.exists()) {

                        // The whole PDF is stored in the job record as single-line Base64 under
                        // PDF_TYPE, together with AGENCY_FORMAT "1" and today's date as dd/MM/yyyy
                        // in INTIMATION_DATE.
                        String s = encodeFileToBase64Binary(file);
                        String currentDate = new SimpleDateFormat("dd/MM/yyyy",
                                Locale.getDefault()).format(new Date());

                        HashMap<String, String> pdfData = new HashMap<String, String>();
                        pdfData.put("PDF_TYPE", s);
                        pdfData.put("AGENCY_FORMAT", "1");
                        pdfData.put("INTIMATION_DATE", currentDate);

                        dbHelper.updateData(pdfData, jobID, true);
                    }
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The network is checked on the UI thread. Only when it is available does
                        // the chain road upload, intimation upload, surface upload start.
                        if (Utils.isNetworkAvailable(context)) {
                            // METHOD_NAME is set here so that UploadNewRoadAsync.onPostExecute has
                            // it ready for UploadDataAsync.
                            METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                            if (model.getMultipleIntimationFlag().equals("1")) {
                                METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                            } else if (model.getMultipleIntimationFlag().equals("0")){
                                METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                            }

                            // The road details for the job are sent as the string form of what
                            // fetchRoadDetailstoSubmit returns.
                            new UploadNewRoadAsync().execute(
                                    dbHelper.fetchRoadDetailstoSubmit(jobID).toString());

                        } else {
                            // When offline, pdialog may not exist yet, hence the null check. The
                            // button is restored so the user can try again after reconnecting.
                            if(pdialog != null && pdialog.isShowing())
                                pdialog.dismiss();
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
                            // Any failure while building or storing the PDF lands here. The empty
                            // catch also covers pdialog not yet being created, and the button is
                            // re-enabled before the error message is shown.
                            dismiss();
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
        }).start();



    }

    /**
     * First upload step. It shows a blocking progress dialog that stays up through UploadDataAsync
     * and is dismissed by UploadSurfaceData or by a failure branch.
     */
    public class UploadNewRoadAsync extends AsyncTask<String, String, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is created here and not in the constructor, so pdialog stays null
                // until a road upload has started.
                pdialog = new ProgressDialog(context);
                pdialog.setTitle("Please wait");
                pdialog.setMessage("Uploading data");
                pdialog.setCanceledOnTouchOutside(false);
                pdialog.setCancelable(false);

                pdialog.show();
            }

            @Override
            protected String doInBackground(String... strings) {

                // strings[0] is the road JSON built on the UI thread in createandDisplayPdf.
                return submitRoadName(strings[0]);
            }

            /**
             * Returns the raw SOAP response text, null when NetworkHelper.call returns no
             * envelope, or "Error" when anything throws. Callers only look for "Success" in the
             * text, so null and "Error" both count as no road id.
             */
            public String submitRoadName(String jsonString) {
                String Webmethodname = "ROWAPP_InsertRoadDataintoDB";
                String response = "";
                try {
                    final SoapObject request = new SoapObject("http://tempuri.org/", Webmethodname);

                    request.addProperty("jsonString", jsonString);
                    // The payroll number comes from the job record, whereas uploadSurfaceData
                    // takes it from Global.payroll.
                    request.addProperty("payroll_no", modelJobData.getPayrollno());
                    request.addProperty("token", Global.token);

                    // 110 is the kSOAP2 value for a SOAP 1.1 envelope. A single output header
                    // carries the auth element.
                    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                    envelope.headerOut = new org.kxml2.kdom.Element[1];

                    // The service user name and credential are fixed entries of string-array
                    // resources, stored encrypted and decrypted with the Encryption built in
                    // createandDisplayPdf.
                    envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                            encryption.decryptOrNull(getServiceUsername().get(52)),
                            encryption.decryptOrNull(getServiceCredential().get(52)));

                    // The server address is kept encrypted in the "serverip_log" preferences and
                    // is prefixed to the service path.
                    SharedPreferences sp = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                    String IP = encryption.decryptOrNull(sp.getString("server_ip", ""));
                    final SoapSerializationEnvelope soapEnvelope = NetworkHelper.
                            call(context,
                                    request,
                                    envelope,
                                    IP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);

                    if (soapEnvelope == null) {
                        return null;
                    }
                    response = ((SoapPrimitive) soapEnvelope.getResponse()).toString();

                    return response;
                } catch (Exception e) {
                    return "Error";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                try {

                    if (s != null && s.contains("Success")) {
                        // A successful response carries the road id after the comma
                        String[] roadName = s.split(",");
                        // For example, "Success,45" splits into ["Success","45"] and stores "45"
                        // as ROADID for this job; a plain "Success" has a single part and changes
                        // nothing.
                        if(roadName.length>1){

                            SQLiteDatabase ordersDB = dbHelper.getOrdersDB();

                        ordersDB.execSQL("update ROW_INTIMATION_DETAILS set ROADID = ? where JOBNO=?", new Object[]{roadName[1], jobID});
                        }
                    }

                    // The second step sends the job's intimation through UploadDataAsync using the
                    // method name picked on the UI thread. Its callback decides whether the
                    // surface upload runs.
                    UploadDataAsync uploadDataAsync = new UploadDataAsync(context, jobID, METHOD_NAME,
                            new UploadDataAsync.AsyncResponse() {
                                @Override
                                public void processFinish(String output) {
                                    // The intimation counts as created only if the response text
                                    // contains "Successful".
                                    if (output.contains("Successful")) {
                                        Toast.makeText(context,
                                                "Successfully Created Intimation against the given JOB", Toast.LENGTH_SHORT).show();

                                        // The chain continues with the surface details of the same
                                        // job, and the progress dialog stays open for it.
                                        new UploadSurfaceData().execute(dbHelper.fetchSurfaceDetailstoSubmit(jobID).toString());


                                    } else {

                                        if (pdialog.isShowing())
                                            pdialog.dismiss();

                                        btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                                        btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                                        btnPDF.setClickable(true);
                                        btnPDF.setEnabled(true);

                                        SQLiteDatabase ordersDB = dbHelper.getOrdersDB();

                                        // SUBMIT_TO_SERVER '0' marks the job as not yet sent after
                                        // a failed intimation upload.
                                        ordersDB.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});

                                        Toast.makeText(context, "Failure in creating Intimation please try again", Toast.LENGTH_SHORT).show();


                                    }

                                }

                                @Override
                                public void processStarted() {


                                }
                            });

                    uploadDataAsync.execute();
                } catch (Exception e) {
                    // Any exception while handling the road result or starting the next step
                    // dismisses the progress dialog and shows a generic message.
                    if (pdialog.isShowing())
                        pdialog.dismiss();
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

                }

            }
        }

    /**
     * Last upload step. Success marks the job as sent, opens the PDF viewer and deletes the job
     * row; failure re-enables the button and marks the job as not sent.
     */
    public class UploadSurfaceData extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Delegates to the outer class method, which builds and sends the SOAP request.
            return uploadSurfaceData(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The progress dialog opened by UploadNewRoadAsync ends here in both outcomes.
                if(pdialog.isShowing())
                    pdialog.dismiss();

            // Unlike the road step, this needs the whole response to equal "success" apart from
            // letter case, so null or "Error" takes the failure branch.
            if("success".equalsIgnoreCase(s)) {
                Toast.makeText(context, "Surface data saved Successfully", Toast.LENGTH_SHORT).show();
                // Records the finished job id in a shared static for use outside this dialog.
                Utils.globalJobID = jobID;

                SQLiteDatabase ordersDB = dbHelper.getOrdersDB();

                // SUBMIT_FLAG '0' and SUBMIT_TO_SERVER '1' mark the job as submitted and sent.
                ordersDB.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0' where JOBNO=?", new Object[]{jobID});
                ordersDB.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '1' where JOBNO=?", new Object[]{jobID});

                // onPostExecute already runs on the UI thread, so runOnUiThread runs this block at
                // once.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A title-less dialog that cannot be cancelled; it closes only through its
                        // close button.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.row_pdf_display);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        dialog.show();
                        // The window is set to full screen after show() so that the dialog fills
                        // the display.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                        pdfView = (PDFView) dialog.findViewById(R.id.row_pdfView);
                        Button btnClose = dialog.findViewById(R.id.row_pdf_close);
                        FloatingActionButton floatShareIcon = dialog.findViewById(R.id.floatShareIcon);
                        TextView txtDispIntimation =  dialog.findViewById(R.id.txtDispIntimation);
                        txtDispIntimation.setText(intimationNo);
                        try {

                            // The viewer loads the PDF written earlier from the dialog's own file
                            // field, swiping horizontally with 10 units of spacing between pages.
                            // Any load exception is caught and the viewer stays empty.
                            pdfView.fromFile(file)
                                    .defaultPage(pageNumber)

                                    .enableAnnotationRendering(true)

                                    .enableSwipe(true)
                                    .swipeHorizontal(true)
                                    .scrollHandle(new DefaultScrollHandle(context))
                                    .spacing(10)

                                    .load();
                        } catch (Exception ex) {

                        }
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                        // Shares the PDF through a FileProvider content URI with the given
                        // authority, so the receiving app gets a content Uri and not a raw file
                        // path.
                        floatShareIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("application/pdf");
                                Uri fileUri = FileProvider.getUriForFile(context, "com.peltavel.easegis.fileprovider", file);
                                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                context.startActivity(Intent.createChooser(intent, "Share PDF"));
                            }
                        });


                        SQLiteDatabase ordersDB = dbHelper.getOrdersDB();

                        // The job row is removed once the upload chain has fully succeeded. The
                        // PDF file stays in Downloads for viewing and sharing.
                        ordersDB.execSQL("delete from ROW_INTIMATION_DETAILS where JOBNO=?", new Object[]{jobID});

                    }
                });
            }

            else {

                btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                btnPDF.setClickable(true);
                btnPDF.setEnabled(true);

                SQLiteDatabase ordersDB = dbHelper.getOrdersDB();

                // The job is marked as not sent so it can be submitted again.
                ordersDB.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0' where JOBNO=?", new Object[]{jobID});

                Toast.makeText(context, "Fail to send surface data to server,please try again", Toast.LENGTH_LONG).show();
            }
            }
            catch (Exception ex)
            {
                // Any exception in result handling is only reported as a short toast.
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
         }
    }


    /**
     * Writes all of data to the given path, replacing any existing file of that name.
     */
    public void writeToFile(byte[] data, String fileName) throws IOException {
        FileOutputStream out = new FileOutputStream(fileName);
        out.write(data);
        out.close();
    }
    private File fileFromBytes(byte[] data) {
        File f = null;

        try {
            ByteArrayInputStream bai = new ByteArrayInputStream(data);
            bai.read(data);
            ObjectInputStream oin = new ObjectInputStream(bai);
            f = (File) oin.readObject();
            bai.close();
            oin.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return f;
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }
    /**
     * Recursive depth-first walk over bookmarks; sep grows by one "-" per level, e.g. "-" at the
     * top, "--" for children, "---" for grandchildren.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tableOfContents, String sep) {
        for (PdfDocument.Bookmark b : tableOfContents) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }


    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
    /**
     * Adds a one-column table at 90% width holding the right_image.png asset, borderless, 70 pt
     * high and centered, as the page heading.
     */
    private void addHeader(Document myDocument) throws DocumentException, IOException {

        // Table Header Start
        PdfPTable tableRight = new PdfPTable(1);
        tableRight.setWidthPercentage(90f);
        PdfPCell cellHeadRightImage = new PdfPCell(getImageFromAssets("right_image.png"));
        cellHeadRightImage.setBorder(0);
        cellHeadRightImage.setFixedHeight(70);


        cellHeadRightImage.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableRight.addCell(cellHeadRightImage);
        myDocument.add(tableRight);
    }
    /**
     * Borderless cell with the text in the form font, used for page titles.
     */
    public PdfPCell createTextForTitle(String text) throws DocumentException, IOException {
        PdfPCell c = new PdfPCell();
        Paragraph p = new Paragraph(text, boldFont);

        c.addElement(p);
        c.setBorder(0);
        return c;
    }

    /**
     * Borderless cell holding only a line break in the default font, whatever text is passed; two
     * of these make a blank row in a two-column table.
     */
    public PdfPCell createEmptyRow(String text) throws DocumentException, IOException {
        PdfPCell c = new PdfPCell();
        Paragraph p = new Paragraph("\n");

        c.addElement(p);
        c.setBorder(0);
        return c;
    }
    /**
     * Borderless caption cell; the added newline and 5 pt bottom padding leave space under section
     * headings.
     */
    public PdfPCell createRowWithText(String text) throws DocumentException, IOException {
        PdfPCell c = new PdfPCell();
        Paragraph p = new Paragraph(text+"\n", boldFont);

        c.addElement(p);
        c.setBorder(0);
        c.setPaddingBottom(5.0f);
        return c;
    }
    /**
     * Like createRowWithText, but the text is centered both horizontally and vertically.
     */
    public PdfPCell createRowWithCentre(String text) throws DocumentException, IOException {
        PdfPCell c = new PdfPCell();
        Paragraph p = new Paragraph(text+"\n", boldFont);

        p.setAlignment(Element.ALIGN_CENTER);
        c.addElement(p);
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setBorder(0);
        c.setPaddingBottom(5.0f);
        return c;
    }

    /**
     * Form field cell that keeps the default border, with 6 pt padding and left-aligned text in
     * the form font.
     */
    public PdfPCell createTextForBody(String text) throws DocumentException, IOException {
        PdfPCell c = new PdfPCell();
        Paragraph p = new Paragraph(text, boldFont);

        p.setAlignment(Element.ALIGN_LEFT);
        c.addElement(p);
        c.setPadding(6);
        return c;
    }


    /**
     * Writes the first form page top to bottom. Each PdfPTable fills its cells left to right, row
     * by row, and iText drops an incomplete final row. For this reason each table here gets a
     * multiple of its column count, e.g. 4 cells for the 4-column ward table.
     */
    public void addPage1(Document document) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);

        table.addCell(createTextForTitle("Application Form - Trenches"));
        document.add(table);
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setPercentage(90f);
        document.add(lineSeparator);


        PdfPTable mandatory = new PdfPTable(1);
        mandatory.setWidthPercentage(90);

        mandatory.addCell(createTextForTitle("Fields marked with * are mandatory fields"));
        document.add(mandatory);
        lineSeparator.setPercentage(90f);
        document.add(lineSeparator);

        // addEmptyLine writes to the doc field, which here is the same document passed in as
        // document.
        addEmptyLine(2);

        // Relative column widths 25:20:20:35 split the 70% table width between label, value, label
        // and value.
        PdfPTable wardTale = new PdfPTable(new float[]{25,20,20,35});
        wardTale.setWidthPercentage(70);
        wardTale.addCell(createTextForBody("Ward *"));
        wardTale.addCell(createTextForBody(model.getWard()));
        wardTale.addCell(createTextForBody("Intimation No."));
        wardTale.addCell(createTextForBody(model.getIntimationNo()));
        document.add(wardTale);


        PdfPTable subjectTale = new PdfPTable(new float[]{25,75});
        subjectTale.setWidthPercentage(70);
        subjectTale.addCell(createTextForBody("Subject *"));
        subjectTale.addCell(createTextForBody("Excavation for CABLE fault"));
        subjectTale.addCell(createTextForBody("Name of Company *"));
        subjectTale.addCell(createTextForBody("Example Power Company"));
        document.add(subjectTale);


        addEmptyLine(1);
        PdfPTable addressCompanyTale = new PdfPTable(new float[]{25,25,25,25});
        addressCompanyTale.setWidthPercentage(70);
        // Caption row: one caption cell plus three empty ones, which fill the 4-column row.
        addressCompanyTale.addCell(createRowWithText("Address of Company"));
        addressCompanyTale.addCell(createRowWithText(""));
        addressCompanyTale.addCell(createRowWithText(""));
        addressCompanyTale.addCell(createRowWithText(""));
        addressCompanyTale.addCell(createTextForBody("Street1 *"));
        addressCompanyTale.addCell(createTextForBody("1 Sample Street"));
        addressCompanyTale.addCell(createTextForBody("Street2"));
        addressCompanyTale.addCell(createTextForBody("Sample Lane"));
        addressCompanyTale.addCell(createTextForBody("Area1 *"));
        addressCompanyTale.addCell(createTextForBody("Example Area"));
        addressCompanyTale.addCell(createTextForBody("Area2"));
        addressCompanyTale.addCell(createTextForBody("Sample District"));
        addressCompanyTale.addCell(createTextForBody("City *"));
        addressCompanyTale.addCell(createTextForBody("Sample City"));
        addressCompanyTale.addCell(createTextForBody("Postal Code *"));
        addressCompanyTale.addCell(createTextForBody("000 000"));
        addressCompanyTale.addCell(createTextForBody("Country *"));
        addressCompanyTale.addCell(createTextForBody("India"));
        addressCompanyTale.addCell(createTextForBody("State *"));
        addressCompanyTale.addCell(createTextForBody("Maharashtra"));
        addressCompanyTale.addCell(createTextForBody("Telephone(Off)"));
        addressCompanyTale.addCell(createTextForBody(""));
        addressCompanyTale.addCell(createTextForBody(""));
        addressCompanyTale.addCell(createTextForBody(""));
        document.add(addressCompanyTale);

        addEmptyLine(1);
        PdfPTable utilityTale1 = new PdfPTable(1);
        utilityTale1.setWidthPercentage(70);
        // The "[]" is printed literally as a box beside the caption.
        utilityTale1.addCell(createRowWithText("Utility Engineer  []Copy Company  address to Utility Engineer address"));
        document.add(utilityTale1);

        PdfPTable utilityTale2 = new PdfPTable(new float[]{25,75});
        utilityTale2.setWidthPercentage(70);
        utilityTale2.addCell(createTextForBody("Name"));
        // Name, designation and address all come from the first utility master row.
        utilityTale2.addCell(createTextForBody(listUtility.get(0).getEmpName()));
        utilityTale2.addCell(createTextForBody("Designation *"));
        utilityTale2.addCell(createTextForBody(listUtility.get(0).getDesignation()));
        document.add(utilityTale2);
        PdfPTable utilityTale3 = new PdfPTable(new float[]{25,25,25,25});
        utilityTale3.setWidthPercentage(70);

        utilityTale3.addCell(createTextForBody("Street1 *"));
        utilityTale3.addCell(createTextForBody(listUtility.get(0).getStreet1()));
        utilityTale3.addCell(createTextForBody("Street2"));
        utilityTale3.addCell(createTextForBody(listUtility.get(0).getStreet2()));
        utilityTale3.addCell(createTextForBody("Area1 *"));

        utilityTale3.addCell(createTextForBody(listUtility.get(0).getArea()));
        utilityTale3.addCell(createTextForBody("Area2"));
        utilityTale3.addCell(createTextForBody(""));
        utilityTale3.addCell(createTextForBody("City *"));
        utilityTale3.addCell(createTextForBody(listUtility.get(0).getCity()));
        utilityTale3.addCell(createTextForBody("Postal Code *"));
        utilityTale3.addCell(createTextForBody(listUtility.get(0).getPostalcode()));
        utilityTale3.addCell(createTextForBody("State *"));
        utilityTale3.addCell(createTextForBody("Maharashtra"));
        utilityTale3.addCell(createTextForBody("Country *"));
        utilityTale3.addCell(createTextForBody("India"));
        utilityTale3.addCell(createTextForBody("Mobile no."));
        utilityTale3.addCell(createTextForBody(listUtility.get(0).getMobile()));
        utilityTale3.addCell(createTextForBody("Email"));
        utilityTale3.addCell(createTextForBody(""));
        document.add(utilityTale3);

        addEmptyLine(1);
        PdfPTable trenchTable0 = new PdfPTable(1);
        trenchTable0.setWidthPercentage(70);

        trenchTable0.addCell(createRowWithText("Details of Trench"));
        document.add(trenchTable0);

        PdfPTable trenchTable = new PdfPTable(new float[]{50,50});
        trenchTable.setWidthPercentage(70);

        trenchTable.addCell(createTextForBody("Name of road *"));
        // Uses the new road name when one was entered; otherwise it looks up the description of
        // the road id stored in the job.
        trenchTable.addCell(createTextForBody(model.getNewRoadName()!=null && !model.getNewRoadName().isEmpty() ? model.getNewRoadName() :  dbHelper.getRoadDescription(model.getNameofroad())));
        trenchTable.addCell(createTextForBody("Exact location of starting point"));

        trenchTable.addCell(createTextForBody(model.getExactlocation_of_startingpoint()));
        trenchTable.addCell(createTextForBody("Exact location of end point"));

        trenchTable.addCell(createTextForBody(model.getExactlocation_of_endpoint()));
        // A missing or empty width prints as "0 mtrs."; a stored "1.5" prints as "1.5 mtrs.".
        // Depth below follows the same rule.
        String width_oftrench = "0";
        if (model.getWidth_oftrench() != null && !model.getWidth_oftrench().isEmpty())
            width_oftrench = model.getWidth_oftrench();


        trenchTable.addCell(createTextForBody("Width of Trench *"));
        trenchTable.addCell(createTextForBody(width_oftrench+" mtrs."));
        String depth_oftrench = "0";
        if (model.getDepth_oftrench() != null && !model.getDepth_oftrench().isEmpty())
            depth_oftrench = model.getDepth_oftrench();

        trenchTable.addCell(createTextForBody("Depth of Trench *"));
        trenchTable.addCell(createTextForBody(depth_oftrench+" mtrs."));

        document.add(trenchTable);

        SQLiteDatabase ordersDB = dbHelper.getOrdersDB();

        List<SurfaceModel> listCarriageList = new ArrayList<>();

        List<SurfaceModel> listFootPathList = new ArrayList<>();

        // The two strings are parallel comma lists in which the i-th type id pairs with the i-th
        // length. For example, types "3,7" and lengths "12.5,4" pair 3 with 12.5 and 7 with 4. The
        // lengths list needs at least as many entries as the types list.
        String[] Surfacelength = model.getTotalSurfaceLength().split(",");
        String[] Surfacetype = model.getTotalSurface().split(",");

        // Surfaces found in CARRIAGEWAY are carriageway surfaces, all others are footpath surfaces
        for(int i=0;i<Surfacetype.length;i++)
        {
            // A type id found in the CARRIAGEWAY table is a carriageway surface; otherwise its
            // name is looked up in FOOTPATH.
            Cursor cursorFetchCarriageID = ordersDB.query( "CARRIAGEWAY",
                    null,
                    "ID=?",
                    new String[]{Surfacetype[i]},
                    null, null, null);

            // The count is read before the cursor is closed on the next line.
            boolean isCarriageSurface = cursorFetchCarriageID.getCount()>0;
            cursorFetchCarriageID.close();
            if(isCarriageSurface)
            {
                String carrigeSurface = dbHelper.getSurfaceNameFromID(Surfacetype[i], "CARRIAGEWAY");

                SurfaceModel surfaceModelClass = new SurfaceModel(carrigeSurface, Surfacelength[i],"","");
                listCarriageList.add(surfaceModelClass);
            }
            else
            {
                String footpathSurface = dbHelper.getSurfaceNameFromID(Surfacetype[i], "FOOTPATH");
                SurfaceModel surfaceModelClass = new SurfaceModel("","",footpathSurface, Surfacelength[i]);
                listFootPathList.add(surfaceModelClass);
            }
        }

        // The blank line is added only when at least one surface section follows.
        if(listCarriageList.size()>0 || listFootPathList.size()>0) {
            addEmptyLine(1);
        }

        PdfPTable tableSurfaceCarriage0 = new PdfPTable(1);
        tableSurfaceCarriage0.setWidthPercentage(70);


        PdfPTable tableSurfaceCarriage = new PdfPTable(new float[]{50,50});
        tableSurfaceCarriage.setWidthPercentage(70);

        double sumCarriageway = 0;
        if (listCarriageList.size()>0) {
            tableSurfaceCarriage0.addCell(createRowWithText("Existing Surface of CarriageWay *"));
            document.add(tableSurfaceCarriage0);

            tableSurfaceCarriage.addCell(createTextForBody("Road Surface"));
            tableSurfaceCarriage.addCell(createTextForBody("Length in Mtr"));
            // Rows are numbered "1. ", "2. ", and so on. Each length is also summed as a double,
            // so a non-numeric length throws and aborts the whole PDF through the outer catch.
            for (int i = 0; i < listCarriageList.size(); i++) {
                    tableSurfaceCarriage.addCell(createTextForBody(String.valueOf(i+1)+". "+listCarriageList.get(i).getCarriagewaySurface()));
                    tableSurfaceCarriage.addCell(createTextForBody(listCarriageList.get(i).getCarriageLength()));
                sumCarriageway = sumCarriageway + Double.parseDouble(listCarriageList.get(i).getCarriageLength());

            }

            // Two empty cells complete one blank row, which closes off the table.
            tableSurfaceCarriage.addCell(createEmptyRow(""));
            tableSurfaceCarriage.addCell(createEmptyRow(""));
            document.add(tableSurfaceCarriage);
        }

        PdfPTable tableSurfaceFootpath0 = new PdfPTable(1);
        tableSurfaceFootpath0.setWidthPercentage(70);

        PdfPTable tableSurfaceFootpath = new PdfPTable(new float[]{50,50});
        tableSurfaceFootpath.setWidthPercentage(70);
        // The footpath section works like the carriageway one and keeps its own sum, which stays 0
        // when there are no footpath surfaces.
        double footpathlength = 0;
        if (listFootPathList.size() > 0) {
            tableSurfaceFootpath0.addCell(createRowWithText("Existing Surface of Footpath *"));
            document.add(tableSurfaceFootpath0);
            tableSurfaceFootpath.addCell(createTextForBody("Road Surface"));
            tableSurfaceFootpath.addCell(createTextForBody("Length in Mtr"));

            for (int i = 0; i < listFootPathList.size(); i++) {
                tableSurfaceFootpath.addCell(createTextForBody(String.valueOf(i+1)+". "+listFootPathList.get(i).getFootpathSurface()));
                tableSurfaceFootpath.addCell(createTextForBody(listFootPathList.get(i).getFootpathLength()));
                footpathlength = footpathlength + Double.parseDouble(listFootPathList.get(i).getFootpathLength());
            }
            tableSurfaceFootpath.addCell(createEmptyRow(""));
            tableSurfaceFootpath.addCell(createEmptyRow(""));
            document.add(tableSurfaceFootpath);
        }
        PdfPTable tableCarriageFootpathTotalLength = new PdfPTable(new float[]{50,50});
        tableCarriageFootpathTotalLength.setWidthPercentage(70);

        tableCarriageFootpathTotalLength.addCell(createTextForBody("Total Length of Carriageway"));

        // A default DecimalFormat uses the locale's grouping and up to three fraction digits, so
        // in an English locale 1234.5 prints as "1,234.5" and 12.0 as "12".
        DecimalFormat decim = new DecimalFormat();


        tableCarriageFootpathTotalLength.addCell(createTextForBody(decim.format(sumCarriageway)+ " mtrs."));
        tableCarriageFootpathTotalLength.addCell(createTextForBody("Total Length of Footpath"));

        tableCarriageFootpathTotalLength.addCell(createTextForBody(decim.format(footpathlength)+" mtrs."));


        String sumTrenchLength = "";
        double trenchLength = 0;
        // The trench total stays 0 when no total length is stored; otherwise it must parse as a
        // number.
        if (model.getTotallength() != null && !model.getTotallength().isEmpty()) {
            sumTrenchLength = model.getTotallength();
            trenchLength = Double.parseDouble(sumTrenchLength);
        }

        tableCarriageFootpathTotalLength.addCell(createTextForBody("Total Length of Trench"));
        tableCarriageFootpathTotalLength.addCell(createTextForBody(decim.format(trenchLength)+ " mtrs."));

        tableCarriageFootpathTotalLength.addCell(createTextForBody("Proposed Date of Starting *"));

        tableCarriageFootpathTotalLength.addCell(createTextForBody(model.getProposed_start()));
        tableCarriageFootpathTotalLength.addCell(createTextForBody("Proposed Date of Completion *"));
        tableCarriageFootpathTotalLength.addCell(createTextForBody(model.getProposed_completion()));
        tableCarriageFootpathTotalLength.addCell(createTextForBody("Details of services likely to be damaged during \nexcavation/ trenching work *"));

        String str = model.getServices_damaged_duringexcavation();
        // Removes a single trailing comma, e.g. "Water,Gas," becomes "Water,Gas"; inner commas are
        // kept.
        String res = str.replaceAll(",$", "");
        tableCarriageFootpathTotalLength.addCell(createTextForBody(res));



        document.add(tableCarriageFootpathTotalLength);

        addEmptyLine(1);

        PdfPTable eng0 = new PdfPTable(1);
        eng0.setWidthPercentage(70);


        // The "[]" is printed literally as a box beside the caption.
        eng0.addCell(createRowWithText("Name of the site engineer"+"   []Site engineer same as Utility engineer"));
        document.add(eng0);

        PdfPTable engTable1 = new PdfPTable(new float[]{25,75});
        engTable1.setWidthPercentage(70);

        engTable1.addCell(createTextForBody("Engineer Name *"));
        engTable1.addCell(createTextForBody(model.getNameof_site_engineer()));
        document.add(engTable1);
        PdfPTable engTable2 = new PdfPTable(new float[]{25,25,25,25});
        engTable2.setWidthPercentage(70);

        engTable2.addCell(createTextForBody("Mobile No *"));
        engTable2.addCell(createTextForBody(model.getMobile_number()));
        engTable2.addCell(createTextForBody("Telephone(Off)"));
        engTable2.addCell(createTextForBody(model.getTelephone()));
        document.add(engTable2);

        addEmptyLine(2);
        // Two equal columns pair each earth-disposal label with its value; the quantity gets "
        // cubic metre" appended.
        PdfPTable engTable3 = new PdfPTable(new float[]{50,50});
        engTable3.setWidthPercentage(70);

        engTable3.addCell(createTextForBody("Quantity of earth to be excavated to be removed"));
        engTable3.addCell(createTextForBody(model.getQuantity_of_excavated_earth() + " cubic metre"));
        engTable3.addCell(createTextForBody("Location Disposal of excavated earth"));
        engTable3.addCell(createTextForBody(model.getLocation_of_excavatedearth()));
        document.add(engTable3);

    }

    /**
     * Starts a new page with the drawing stored for the job, followed by the intimation number and
     * a row with the date and a signature label.
     */
    private void addPage2(Document doc) throws IOException, DocumentException {

        doc.newPage();
        PdfPTable tableArcativeCompany = new PdfPTable(1);
        tableArcativeCompany.setWidthPercentage(90f);

        Image image=null;

        // The drawing is stored as a Base64 image string and is decoded to bytes for iText.
        image = Image.getInstance(Base64.decode(model.getDrawfault().getBytes(), Base64.DEFAULT));
        // Scales the image to fit within the page's margin box while keeping its aspect ratio.
        image.scaleToFit(doc.right() - doc.left(), doc.top() - doc.bottom());
        tableArcativeCompany.addCell(image);

        doc.add(tableArcativeCompany);

        PdfPTable IntimationTable = new PdfPTable(1);
        IntimationTable.setWidthPercentage(90f);

        // Centered line with the full intimation number, which may include "/".
        IntimationTable.addCell(createRowWithCentre("Intimation No : " + model.getIntimationNo()));
        doc.add(IntimationTable);

        PdfPTable engSign = new PdfPTable(2);
        engSign.setWidthPercentage(60f);

        PdfPCell cell1 = new PdfPCell();
        // The date printed beside the signature is the proposed completion date, not today's date.
        Paragraph p = new Paragraph("Date : " + model.getProposed_completion(), boldFont);

        p.setAlignment(Element.ALIGN_LEFT);
        cell1.addElement(p);
        cell1.setBorder(0);
        cell1.setPadding(5);
        engSign.addCell(cell1);

        PdfPCell cell2 = new PdfPCell();
        Paragraph p1 = new Paragraph("Signature", boldFont);

        p1.setAlignment(Element.ALIGN_RIGHT);
        cell2.addElement(p1);
        cell2.setBorder(0);
        cell2.setPadding(5);
        engSign.addCell(cell2);
        doc.add(engSign);
        addEmptyLine(1);

    }


    /**
     * Reads the whole asset into memory in 8192-byte chunks, closing the stream even if a read
     * fails, and builds an iText image from the bytes.
     */
    private Image getImageFromAssets(String name) throws IOException, BadElementException {
        InputStream is = context.getAssets().open(name);
        int readLength = -1;

        byte[] bytes = new byte[8192];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        try {
            while ((readLength = is.read(bytes)) != -1) {
                buffer.write(bytes, 0, readLength);
            }
        } finally {
            is.close();
        }

        return Image.getInstance(buffer.toByteArray());
    }

    /**
     * Adds a paragraph holding number one-space paragraphs to the doc field; a count of 0 still
     * adds an empty paragraph.
     */
    private void addEmptyLine(int number) throws DocumentException {

        addEmptyLine(new Paragraph(), number);
    }

    /**
     * The spaces are nested inside one paragraph, so they are added to the document in a single
     * doc.add call.
     */
    private void addEmptyLine(Paragraph paragraph, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
        doc.add(paragraph);
    }

    /**
     * Sizes a buffer to the file length, fills it with one read call, and returns the bytes as
     * Base64 with NO_WRAP so the result has no line breaks.
     */
    private String encodeFileToBase64Binary(File fin)
    {
        int size = (int) fin.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(fin));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (IOException ioExp) {

        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Same request shape, header and server address as the road upload, but with the surface
     * method name and Global.payroll. It returns the response text, null when no envelope comes
     * back, or "Error" on any exception.
     */
    public String uploadSurfaceData(String jsonString) {
        String Webmethodname = "ROWAPP_InsertDataintoSurfaceDetailsDB";
        String response = "";
        try {
            final SoapObject request = new SoapObject("http://tempuri.org/", Webmethodname);

            request.addProperty("jsonString", jsonString);
            request.addProperty("payroll_no", Global.payroll);
            request.addProperty("token", Global.token);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.headerOut = new org.kxml2.kdom.Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(52)),
                    encryption.decryptOrNull(getServiceCredential().get(52)));

            SharedPreferences sp = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String IP = encryption.decryptOrNull(sp.getString("server_ip", ""));

            final SoapSerializationEnvelope soapEnvelope = NetworkHelper.
                    call(context,
                            request,
                            envelope,
                            IP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);

            if (soapEnvelope == null) {
                return null;
            }
            response = ((SoapPrimitive) soapEnvelope.getResponse()).toString();

            return response;
        } catch (Exception e) {
            return "Error";
        }
    }

    /**
     * Copies the string-array resource into a new list that callers index to pick the entry for
     * the service.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> user = new ArrayList<String>(Arrays.asList(username));
        return user;
    }

    /**
     * Same as getServiceUsername, but for the credential array; the two arrays are indexed with
     * the same position.
     */
    public ArrayList<String> getServiceCredential() {
        String[] result = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> credential = new ArrayList<String>(Arrays.asList(result));
        return credential;
    }
}
