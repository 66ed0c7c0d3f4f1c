/*
 * Builds a two-page inspection report PDF in memory from a locally stored record, saves it, and
 * then shows or uploads it, all from a non-cancelable dialog. onCreate installs the layout and
 * calls generatePdf, which reads the record and load list on the calling thread, then builds the
 * document on a worker thread through setupPdf, addHeader, addPage1 and addPage2 in that order.
 * Those builders share the myDocument, table, cell and paragraph fields and the font and
 * radio-image fields, so each step relies on the ones before it. The finished bytes go to the
 * Downloads folder, to database columns keyed by CA number and, back on the UI thread, to a
 * full-screen PDFView, either at once when offline or after the upload task reports success.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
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
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfDestination;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.InspectionDetailsModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync2;
import com.shockwave.pdfium.PdfDocument;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An AlertDialog, not an Activity, that carries the whole generation flow; the PDFView listener
 * interfaces it implements are the callbacks defined at the end of the class.
 */
public class PdfGenerationActivity extends AlertDialog implements OnPageChangeListener, OnPageErrorListener, OnLoadCompleteListener {
    /**
     * Status label and spinner from the dialog layout, found by initView; the worker thread
     * updates them only through runOnUiThread.
     */
    private TextView text;
    private ProgressBar pbar;
    /**
     * Set each time a viewer dialog is shown, and read by loadComplete.
     */
    private PDFView pdfView;
    /**
     * Must be an AppCompatActivity: generatePdf casts it to reach runOnUiThread, and the viewer
     * dialogs are built on it.
     */
    private Context context;


    /**
     * Leaves ca_number at its empty-string default and passFlag null, so the database updates, the
     * saved file name and the upload all use those values.
     */
    public PdfGenerationActivity(@NonNull Context context , String lead_order_no  , String sir_order_no , String sr_no , String payroll) {
        super(context);
        this.context = context;
        this.leadOrderNo = lead_order_no;
        this.sirOrderNo = sir_order_no;
        this.sr_no = sr_no;
        this.payroll = payroll;

    }
    /**
     * Full form: ca_number keys the three SIR_GENERATION updates, the PDF column write and the
     * file name, and passFlag is handed unchanged to the upload task.
     */
    public PdfGenerationActivity(@NonNull Context context , String lead_order_no  , String sir_order_no , String sr_no ,String ca_number, String payroll ,String passFlag) {
        super(context);
        this.context = context;
        this.leadOrderNo = lead_order_no;
        this.sirOrderNo = sir_order_no;
        this.sr_no = sr_no;
        this.ca_number = ca_number;
        this.payroll = payroll;
        this.passFlag = passFlag;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView and setButton must run before super.onCreate, since AlertDialog installs its
        // content and buttons there; set later, they would not appear.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_pdf_generation,null);
        setView(view);
        setTitle("Generating PDF");
        // Back press and outside touches cannot close the dialog, so the negative button is the
        // only way out.
        setCancelable(false);
        initView(view);
        // Disabled by generatePdf while the worker runs, and re-enabled when it ends or after the
        // 15-second fallback.
        setButton(BUTTON_NEGATIVE, "close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because getButton returns the button only once AlertDialog
        // has created it; earlier, the setEnabled call in generatePdf would get null.
        generatePdf();
    }

    /**
     * Text for the meter-number fields on both pages, chosen in generatePdf before the worker
     * starts.
     */
    String meter_no = "";

    /**
     * Every load row for the record, fetched in generatePdf and scanned by addPage2.
     */
    List<LoadListModel> loadList = new ArrayList<>();
    /**
     * Rows of type CONNECTED LOAD, appended by addPage2 for the two-per-row listing.
     */
    List<LoadListModel> loadListonMeter = new ArrayList<>();
    List<LoadListModel> loadListDirect = new ArrayList<>();
    InspectionDetailsModel model;
    String leadOrderNo = "";
    String sirOrderNo = "";
    String role = "";
    String sr_no = "";
    String payroll = "";
    String ca_number = "";
    /**
     * Written as-is into the PDF_FORMAT column.
     */
    String copyName = "COPY";
    private SirGenModel sirGenModel;
    /**
     * In-memory sink for PdfWriter; its bytes are complete only after myDocument.close().
     */
    private ByteArrayOutputStream byteArrayOutputStream;
    /**
     * Used by addPage1 to turn each PM activity code into its description.
     */
    InspectionDetailsDbHelper findingsDb;
    /**
     * The Downloads copy, replaced on every run.
     */
    File file;
    public String encodeFileToBase64Binary;
    /**
     * Null when the five-argument constructor is used.
     */
    String passFlag;

    /**
     * Runs the whole flow: reads the record, the role and the load list on the calling thread,
     * picks meter_no, disables the close button, then starts a worker thread that builds, stores
     * and hands off the PDF. The Handler at the end needs a Looper, so this must be called on the
     * UI thread.
     */
    public void generatePdf() {
        model = new InspectionDetailsModel();
        // These queries run on the calling thread before the worker starts, so the builders only
        // read fields that are already filled.
        SIRGenDbHelper sirGenDbHelper = new SIRGenDbHelper(context);
        LoadListTableHelper loadListTableHelper = new LoadListTableHelper(context);
        role = sirGenDbHelper.getRole(payroll);
        sirGenModel = sirGenDbHelper.fetchAllSirGenData(leadOrderNo , sirOrderNo , sr_no ,ca_number);
        loadList = loadListTableHelper.fetchDevices(leadOrderNo , sirOrderNo , sr_no ,ca_number);
        findingsDb = new InspectionDetailsDbHelper(context);

        try {
            // A non-empty meter number is used as-is and an empty or null one becomes the
            // placeholder text; if the record itself came back null, the getter throws and the
            // catch leaves meter_no empty.
            if (sirGenModel.getMeter_no() != null && !sirGenModel.getMeter_no().isEmpty()) {
                meter_no = sirGenModel.getMeter_no();
            }else {
                meter_no = "METER NOT AT SITE";
            }
        } catch (Exception e) {
            meter_no = "";
        }

        // Keeps the user from closing the dialog mid-build; the success and error paths and the
        // timer below turn it back on.
        getButton(BUTTON_NEGATIVE).setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentTime  = System.currentTimeMillis();
                    // A1 page with no side margins, a 150-point top margin and a 1-point bottom
                    // margin; a fresh Document is made on each run.
                    myDocument = new Document(PageSize.A1, 0, 0, 150f, 1f);
                    // Fonts must exist before any builder creates a Paragraph with them.
                    setupPdf();
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // The writer must be attached before open(); everything added afterwards is
                    // encoded into byteArrayOutputStream.
                    PdfWriter writer = PdfWriter.getInstance(myDocument, byteArrayOutputStream);
                    // XYZ destination at the page's top-left corner with a 0.357 zoom factor; used
                    // as the open action, it makes viewers start on page 1 zoomed out to about a
                    // third.
                    PdfDestination pdfDestination = new PdfDestination(PdfDestination.XYZ , 0 , myDocument.getPageSize().getHeight() , 0.357f);
                    myDocument.open();
                    writer.setOpenAction(PdfAction.gotoLocalPage(1 , pdfDestination , writer));
                    addMetaData(myDocument);
                    // The order sets the page flow: the header and page-one content go onto the
                    // first page, and addPage2 begins with newPage; addPage2 also reuses the radio
                    // images loaded in addPage1.
                    addHeader();
                    addPage1();
                    addPage2();
                    // Closing flushes the last page into the buffer; toByteArray before this would
                    // return an incomplete file.
                    myDocument.close();
                    currentTime = (System.currentTimeMillis() - currentTime) / 1000;
                    DBHelper dbHelper = new DBHelper(context);
                    // SIR_FLAG is set to "1" for the record once the PDF bytes exist.
                    String check = "1";
                    // Stamp for MOBILE_TRANSACTION_DATE, formatted in the device's default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault());
                    Date myDate = new Date();
                    String formattedDate = sdf.format(myDate);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    // Base64.DEFAULT wraps the text with line breaks every 76 characters, unlike
                    // the NO_WRAP form in encodeFileToBase64Binary; this wrapped text is what goes
                    // into the PDF column.
                    String encodedFile = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // Each update touches every SIR_GENERATION row with this CA number; the new
                    // value is part of the SQL text while the CA number is bound as an argument.
                    // These three run on the worker; the PDF column is written later on the UI
                    // thread.
                    dbHelper.getLeadsDB().execSQL("update SIR_GENERATION set SIR_FLAG='" + check + "' where CA_NUMBER =?;", new String[]{ca_number});

                    String mobile_date_time = "update SIR_GENERATION set MOBILE_TRANSACTION_DATE='" + formattedDate + "' where CA_NUMBER =?;";
                    dbHelper.getLeadsDB().execSQL(mobile_date_time,new String[]{ca_number});

                    String pdf_generation = "update SIR_GENERATION set PDF_FORMAT='" + copyName + "' where CA_NUMBER =?;";
                    dbHelper.getLeadsDB().execSQL(pdf_generation,new String[]{ca_number});

                    // Shared Downloads directory on external storage, created with its parent
                    // folders if it is missing.
                    String path = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .getAbsolutePath();
                    File dir = new File(path);
                    if (!dir.exists())
                        dir.mkdirs();
                    // One file per CA number, so a rerun for the same account overwrites the
                    // previous PDF.
                    file = new File(dir, ca_number + ".pdf");
                    if (file.exists())
                        file.delete();
                    // The finally closes the stream even if write throws; the exception then
                    // reaches the outer catch and is shown as a PDF error.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(byteArray);
                    } finally {
                        fos.close();
                    }
                    Log.e("PDF", "PDF Saved on Phone");

                    String finalEncodedFile = encodedFile;
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getButton(BUTTON_NEGATIVE).setEnabled(true);
                            pbar.setVisibility(View.INVISIBLE);
                            text.setText("PDF created");
                            // Stores the wrapped Base64 text; this happens before the upload task
                            // below is started.
                            String pdf = "update SIR_GENERATION set PDF='" + finalEncodedFile + "' where CA_NUMBER =?;";
                            dbHelper.getLeadsDB().execSQL(pdf, new String[]{ca_number});

                            // Only Wi-Fi and mobile data are checked, through the older
                            // NetworkInfo API; any other transport, or a missing NetworkInfo,
                            // counts as offline.
                            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            boolean wifiConnected = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
                            boolean mobileConnected = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;

                            boolean connected = wifiConnected || mobileConnected;

                            // Offline: show the PDF right away; online: upload it and show it once the upload succeeds
                            if(connected == false){
                                // Offline viewer: a title-less, non-cancelable full-screen dialog
                                // that only its close button dismisses; the generating dialog
                                // stays open underneath with its button enabled.
                                final Dialog pdfViewer = new Dialog(context);
                                pdfViewer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                pdfViewer.setContentView(R.layout.sir_pdf_display);
                                pdfViewer.setCanceledOnTouchOutside(false);
                                pdfViewer.setCancelable(false);
                                pdfViewer.show();
                                // Called after show(), once the dialog's window has been set up,
                                // to stretch it to the full screen.
                                pdfViewer.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                pdfView = (PDFView) pdfViewer.findViewById(R.id.sir_pdfView);
                                Button pdf_close = pdfViewer.findViewById(R.id.sir_pdf_close);
                                TextView text = pdfViewer.findViewById(R.id.txtDisplaySIR);
                                // The SIR number from the record labels the viewer.
                                text.setText(sirGenModel.getSir_number());
                                try{
                                    // Renders from the in-memory bytes rather than the saved file;
                                    // a failure here is only printed and the empty viewer stays
                                    // open.
                                    pdfView.fromBytes(byteArray)
                                            .defaultPage(0) // set the default page to open
                                            .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                                            .enableSwipe(true)
                                            .swipeHorizontal(true)
                                            .scrollHandle(new DefaultScrollHandle(context))
                                            .spacing(10) // in dp
                                            .load();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                pdf_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pdfViewer.dismiss();
                                    }
                                });

                            }else {
                                try {
                                    // Online path: the upload task gets the CA number, passFlag
                                    // and the fixed "0" argument, and reports back through
                                    // AsyncResponse.
                                    new PostUploadDataAsync2(PdfGenerationActivity.this.context, ca_number, passFlag, "0", new PostUploadDataAsync2.AsyncResponse() {


                                        @Override
                                        public void processStarted() {

                                        }

                                        @Override
                                        public void processFinish(String data, int i) {
                                            // Anything other than the exact strings "error" and
                                            // "false" counts as success; for example "true" opens
                                            // the viewer and shows the success toast, while
                                            // "false" only shows the failure toast.
                                            if (!data.equals("error") && !data.equals("false")) {
                                                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Same full-screen viewer as the offline branch,
                                                        // built on the activity because this dialog has
                                                        // already been dismissed by then.
                                                        final Dialog pdfViewer = new Dialog(context);
                                                        pdfViewer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        pdfViewer.setContentView(R.layout.sir_pdf_display);
                                                        pdfViewer.setCanceledOnTouchOutside(false);
                                                        pdfViewer.setCancelable(false);
                                                        pdfViewer.show();
                                                        pdfViewer.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                        pdfView = (PDFView) pdfViewer.findViewById(R.id.sir_pdfView);
                                                        Button pdf_close = pdfViewer.findViewById(R.id.sir_pdf_close);
                                                        TextView text = pdfViewer.findViewById(R.id.txtDisplaySIR);
                                                        text.setText(sirGenModel.getSir_number());

                                                        try {
                                                            pdfView.fromBytes(byteArray)
                                                                    .defaultPage(0) // set the default page to open
                                                                    .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                                                                    .enableSwipe(true)
                                                                    .swipeHorizontal(true)
                                                                    .scrollHandle(new DefaultScrollHandle(context))
                                                                    .spacing(10) // in dp
                                                                    .load();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        pdf_close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                pdfViewer.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                                Toast.makeText(context, "PDF Submitted Successfully", Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    ).execute();
                                    // Closes the generating dialog right after starting the
                                    // upload; the viewer appears later, and only on success.
                                    dismiss();
                                } catch (Exception e) {

                                }
                            }
                        }
                    });

                } catch (Exception e){
                    ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getButton(BUTTON_NEGATIVE).setEnabled(true);
                            pbar.setVisibility(View.INVISIBLE);
                            text.setText("Error while creating pdf :- " + e.getMessage());
                            Toast.makeText(context,"PDF Error : " + e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
        // Fallback that re-enables the close button after 15 seconds whatever the worker's state;
        // if the user closes early, the worker keeps running and its UI callbacks still fire.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    getButton(BUTTON_NEGATIVE).setEnabled(true);
                } catch (Exception e ){

                }
            }
        },15000);
    }

    /**
     * Reads the whole file into an array sized from its length and returns it as Base64 without
     * line breaks; an IOException is swallowed and the array is encoded as it stands.
     */
    private String encodeFileToBase64Binary(File yourFile){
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
     * Opens a saved PDF in an external viewer the user picks. The authority packageName +
     * ".fileprovider" must match a FileProvider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    private void openPdf(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles application/pdf.
            Toast.makeText(context, "No pdf viewer app found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fonts shared by all builders: 20- and 25-point semibold (one 25-point in color), 22-point
     * regular body text, 10-point regular in black and in white, 8-point regular white and 8-point
     * italic. They stay null until setupPdf runs, and any not yet built when it throws stay null.
     */
    Font adaniFont_Bold_NEW;
    Font adaniFont_LeftHeader;
    Font adaniFont_LeftHeader_white;
    Font adaniFont_Bold;
    Font adanitFont_White;
    Font adaniFont;
    Font adaniFont_Bold_Color;

    Font adaniFont_italic;
    /**
     * Loads the two TrueType files by path through iText rather than through the AssetManager used
     * by getImageFromAssets, embedding them with the CP1250 single-byte encoding, so text is
     * limited to characters that code page can encode. Any exception is swallowed.
     */
    private void setupPdf() {
        try {
            BaseFont adaniFont_0 = BaseFont.createFont("assets/adani_regular_0.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
            adaniFont = new Font(adaniFont_0, 22.0f, Font.NORMAL);
            adaniFont_LeftHeader = new Font(adaniFont_0, 10.0f, Font.NORMAL);
            adaniFont_italic = new Font(adaniFont_0, 08.0f, Font.ITALIC);

            BaseFont adaniFont_7 = BaseFont.createFont("assets/adani_semibold_0.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
            adaniFont_Bold = new Font(adaniFont_7, 25.0f, Font.NORMAL);
            // RGB color used for the banner titles.
            adaniFont_Bold_Color = new Font(adaniFont_7, 25.0f, Font.NORMAL, new BaseColor(0xB9, 0x26, 0x70));
            adaniFont_Bold_NEW = new Font(adaniFont_7, 20.0f, Font.NORMAL);
            BaseColor myGrey = new BaseColor(136, 136, 136);
            BaseColor myWhite = new BaseColor(255, 255, 255);
            adaniFont_LeftHeader_white = new Font(adaniFont_0, 10.0f, Font.NORMAL, myWhite);
            adanitFont_White = new Font(adaniFont_0, 08.0f, Font.NORMAL, myWhite);

        } catch (Exception e){

        }

    }

    /**
     * Created per run on the worker thread; every builder adds to it, so it must be open between
     * generatePdf's open() and close().
     */
    private Document myDocument;

    /**
     * Scratch fields shared by the builders; most blocks assign a fresh table, cell or paragraph
     * before configuring and adding it.
     */
    PdfPTable table,table1;
    PdfPCell cell;
    Paragraph paragraph;
    int indentation = 0;
    /**
     * Radio-button images loaded once in addPage1 and reused for the photograph rows in addPage2.
     */
    Image checkedradio;
    Image uncheckedradio;

    /**
     * Copies an asset into memory in 8 KB chunks and lets iText detect the image format from the
     * bytes; a missing asset throws IOException, which ends generation through the worker's catch.
     * The stream is closed in the finally whether or not reading succeeds.
     */
    private Image getImageFromAssets(String fileName) throws IOException, BadElementException {
        InputStream ims = context.getAssets().open(fileName);
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while ((bytesRead = ims.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            return Image.getInstance(output.toByteArray());
        } finally {
            ims.close();
        }
    }

    /**
     * Builds the first-page header: a row with two logo images, an address block beside an
     * underlined date, the title banner naming the legal section, and a right-aligned
     * serial-number line. Needs sirGenModel and the fonts.
     */
    private void addHeader() throws IOException, DocumentException {
        Image adaniEimg = getImageFromAssets("left_logo.png");
        PdfPTable table2 = new PdfPTable(2);
        cell = new PdfPCell(adaniEimg);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setFixedHeight(150f);
        table2.addCell(cell);
        Image adaniIcon = getImageFromAssets("right_image.png");
        cell = new PdfPCell(adaniIcon);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setFixedHeight(150f);
        table2.addCell(cell);
        myDocument.add(table2);

        PdfPTable table3 = new PdfPTable(2);
        // addCell(PdfPTable) wraps each nested table in a copy of the default cell, so removing
        // its border here removes the frame around the address and date blocks.
        table3.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        // Four borderless single-column rows stacked in one nested table.
        PdfPTable table4 = new PdfPTable(1);
        cell = new PdfPCell();
        cell.setBorderWidth(0f);
        cell.addElement(new Paragraph("Adani Electricity Mumbai Ltd,",adaniFont_Bold));
        cell.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell_b = new PdfPCell();
        cell_b.setBorderWidth(0f);
        cell_b.addElement(new Paragraph("1st Floor, E-4, MIDC, Marol. Opp. MIDC Police Station",adaniFont));
        cell_b.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell_c = new PdfPCell();
        cell_c.setBorderWidth(0f);
        cell_c.addElement(new Paragraph("Andheri (East), Mumbai - 400093,", adaniFont));
        cell_c.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell_d = new PdfPCell();
        cell_d.setBorderWidth(0f);
        cell_d.addElement(new Paragraph("CIN U74999GJ2008PLC107256", adaniFont));
        cell_d.setBorder(Rectangle.NO_BORDER);
        table4.addCell(cell);
        table4.addCell(cell_b);
        table4.addCell(cell_c);
        table4.addCell(cell_d);
        table3.addCell(table4);

        // Right half: a right-aligned Date label beside the underlined detection date, both
        // bottom-aligned with 10 points of padding.
        PdfPTable table5 = new PdfPTable(2);
        cell = new PdfPCell();
        cell.setVerticalAlignment(cell.ALIGN_BOTTOM);
        cell.setPaddingBottom(10f);
        paragraph = new Paragraph("Date",adaniFont);
        // Element.ALIGN_RIGHT keeps the label against the date value cell.
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        cell.setPaddingRight(10f);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        table5.addCell(cell);
        cell = new PdfPCell();
        cell.setVerticalAlignment(cell.ALIGN_BOTTOM);
        String date_sir = sirGenModel.getDetection_date();
        cell.addElement(new Paragraph(date_sir,adaniFont));
        cell.setPaddingBottom(10f);
        // Form-style underline: only the bottom border is kept, at 1 point. The same four border
        // widths recur in many places wherever a filled-in value sits on a line.
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);

        table5.addCell(cell);
        table3.addCell(table5);
        myDocument.add(table3);

        addEmptyLine(1);

        table = new PdfPTable(1);
        table.setWidthPercentage(85);

        cell = new PdfPCell();
        // The section number is inserted into the title; for example "126" gives "... (U/S 126 OF
        // THE ELECTRICITY ACT, 2003)".
        cell.addElement(new Paragraph("     SITE INSPECTION REPORT (U/S " + sirGenModel.getSection() + " OF THE ELECTRICITY ACT, 2003)", adaniFont_Bold_Color));
        cell.setBorder(Rectangle.NO_BORDER);
        // Tinted background plus the RoundedBorder event, with the square border turned off, gives
        // a rounded banner box; the same recipe is used for the footer cell and the page-two
        // banner.
        cell.setBackgroundColor(new BaseColor(252,238,230));
        cell.setPaddingLeft(15);
        cell.setPaddingRight(10);
        cell.setPaddingBottom(15);
        cell.setVerticalAlignment(1);
        cell.setCellEvent(new RoundedBorder());

        cell.setBorderWidthRight(0f);

        table.addCell(cell);
        myDocument.add(table);
        addEmptyLine(1);
        // 80/20 split: the label hugs the right edge of the wide column so it sits next to the
        // number in the narrow one.
        table = new PdfPTable(new float[]{80f,20f});
        cell = new PdfPCell();
        paragraph = new Paragraph("Sr. No.",adaniFont_Bold_NEW);
        // Text added with addElement (composite mode) takes its horizontal alignment from the
        // paragraph, here right. The cell's setHorizontalAlignment does not move added
        // elements.
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        cell.addElement(paragraph);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        cell.setBorder(Rectangle.NO_BORDER);

        table.addCell(cell);
        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getSir_number(),adaniFont_Bold);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(2);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        myDocument.add(table);
    }

    /**
     * Fills the rest of page one: address rows, subject line, the presence sentence, the four
     * enforcement rows with radio marks, the side-by-side officer and acknowledgement blocks, and
     * the registered-office footer. Loads the radio images that addPage2 relies on.
     */
    private void addPage1() throws DocumentException, IOException {
        table = new PdfPTable(new float[]{30f,70f});
        // Nine label/value pairs; the blank pair at index 3 is a spacer row and index 5 is a
        // heading with no value.
        String[][] instalDtls = {{"LogBook Number",sirGenModel.getLogbook_number()},{"Account Number", sirGenModel.getCa_number()}, {"Consumer's Name", sirGenModel.getCustomer_name()}, {" "," "},{"Meter Number (Single/Three phase)",meter_no},{"Address of installation & landmark",""},{"Flat No./Building Name",sirGenModel.getAddress1()}
                ,{"Land/Street",sirGenModel.getAddress2()},{"Landmark",sirGenModel.getAddress3()}};
        // The bound 9 matches instalDtls; adding a row means raising it too.
        for(int i=0; i < 9; i++){

            cell = new PdfPCell();
            cell.setBorder(Rectangle.NO_BORDER);
            paragraph = new Paragraph(instalDtls[i][0],adaniFont);
            cell.addElement(paragraph);
            table.addCell(cell);
            cell = new PdfPCell();
            paragraph = new Paragraph(instalDtls[i][1],adaniFont);
            cell.addElement(paragraph);

            cell.setPaddingBottom(10f);
            cell.setBorderWidthTop(0f);
            // Index 5, the address heading, gets no underline so it reads as a heading over the
            // three address lines below it.
            cell.setBorderWidthBottom(i == 5 ? 0f : 1f );
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            table.addCell(cell);
        }
        myDocument.add(table);
        // 30/50/10/10: city label and its empty underlined field, then a right-aligned Pin Code
        // label padded away from the pin value.
        table = new PdfPTable(new float[]{30f,50f,10f,10f});
        cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        paragraph = new Paragraph("Suburb/City",adaniFont);
        cell.addElement(paragraph);
        table.addCell(cell);
        cell = new PdfPCell();
        paragraph = new Paragraph(("") ,adaniFont);
        cell.addElement(paragraph);
        cell.setPaddingBottom(10f);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);

        table.addCell(cell);

        cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        paragraph = new Paragraph("Pin Code",adaniFont);
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        cell.addElement(paragraph);
        cell.setPaddingRight(10f);

        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph((sirGenModel.getPin()),adaniFont);
        cell.addElement(paragraph);
        cell.setPaddingBottom(10f);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);

        table.addCell(cell);
        myDocument.add(table);

        addEmptyLine(1);
        table = new PdfPTable(new float[]{10f,90f});
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Subject:",adaniFont_Bold_NEW));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell();
        // Section "126" gives the unauthorised-use subject; any other value, such as "135", gives
        // the theft subject. The section must not be null, or equals throws and generation stops.
        if(sirGenModel.getSection().equals("126")){
            cell.addElement(new Paragraph("Unauthorised use of Electricity u/s 126 of The Electricity Act 2003",adaniFont));
        }
        else
        {
            cell.addElement(new Paragraph("Theft of Electricity u/s 135 of The Electricity Act 2003",adaniFont));
        }

        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        myDocument.add(table);

        addEmptyLine(1);
        table = new PdfPTable(new float[]{54f,32f});
        cell = new PdfPCell();
        cell.addElement(new Paragraph("On inspection of the above mentioned installation,in the presence of",adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell();
        // The person present is the consumer's name for "Consumer", the occupier's name for
        // "Representative", and blank otherwise.
        if(sirGenModel.getAcknowledged_by().equals("Consumer")) {
            paragraph = new Paragraph(sirGenModel.getCustomer_name(), adaniFont);
        }else if(sirGenModel.getAcknowledged_by().equals("Representative")){
            paragraph = new Paragraph(sirGenModel.getOccupier_name(), adaniFont);
        }else {
            paragraph = new Paragraph("", adaniFont);
        }

        cell.addElement(paragraph);
        cell.setPaddingBottom(10f);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setPaddingLeft(05f);


        table.addCell(cell);
        myDocument.add(table);
        table = new PdfPTable(1);
        cell = new PdfPCell();
        cell.addElement(new Paragraph("undermentioned unauthorised use/Theft of electricity has been detected.",adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);

        table.addCell(cell);
        myDocument.add(table);

        addEmptyLine(1);
        table = new PdfPTable(new float[]{5f,95f});

        // Flags for the radio cells: "1" means checked and "0" unchecked; disconnection counts as
        // done only when both its date and time are filled.
        String meter_seized = sirGenModel.getMeter_seized().equals("1") ? "1" : "0";
        String meter_replace = sirGenModel.getMeter_replaced().equals("1") ? "1" : "0";
        String disconnection = !sirGenModel.getDisconnection_date().equals("") && !sirGenModel.getDisconnection_time().equals("") ? "1" : "0";
        // A non-empty PM activity type marks the fourth heading checked; an empty one yields "3",
        // whose handling is in the switch below.
        String fraud_only = !sirGenModel.getPm_activity_type().equals("") ? "1" : "3";
        String pm_desc_17 = sirGenModel.getPm_activity_type();

        // Turns the stored code list into descriptions: "X, Y" is split on ", ", each code is
        // looked up in findingsDb, the results are joined with ", " and the trailing separator is
        // stripped, giving "desc(X), desc(Y)".
        if (pm_desc_17 != null && !pm_desc_17.isEmpty()) {
            String[] des = pm_desc_17.split(", ");
            pm_desc_17 = "";
            for (String pmrevisit : des) {
                pm_desc_17 = pm_desc_17 + findingsDb.getPmActivityDescrip(pmrevisit) + ", ";
            }
            pm_desc_17 = pm_desc_17.replaceAll(", $", "");
        }

        // Eight rows in pairs: a bold heading with its flag, then an explanatory note whose "2"
        // puts a blank cell in the radio column. The fourth heading is the PM activity description
        // itself.
        String[][] enforcement = {{"Disconnection", disconnection},{"Please note that Company is entitled to take action of disconnection of supply of electricity as provided u/s 135 (1-A) of The Electricity Act 2003.","2"}
                , {"Meter replacement",meter_replace },{"In case supply is not disconnected, new meter will be fixed as billing meter in series with old meter or seperately.","2"}
                ,{"Meter seized",meter_seized},{"","2"},
                {pm_desc_17, fraud_only.replaceAll(",$","")},{"","2"}};

        // Loaded before the loop, and needed again by addPage2, which reuses both images.
        checkedradio = getImageFromAssets("checkedradio.png");
        uncheckedradio = getImageFromAssets("uncheckedradio.png");


        // Two cells per row in the 5/95 table: a radio or blank cell, then the text. The bound 8
        // matches enforcement.
        for (int j = 0 ; j < 8 ; j++){
            // nullToEmpty keeps a null flag from throwing in the string switch; "" falls to
            // default and draws an unchecked radio.
            switch(nullToEmpty(enforcement[j][1])) {
                case "0":
                default:
                    cell = new PdfPCell(uncheckedradio);
                    cell.setFixedHeight(35f);
                    cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
                    cell.setHorizontalAlignment(cell.ALIGN_CENTER);
                    cell.setBorderWidth(0);
                    break;
                case "1":
                    cell = new PdfPCell(checkedradio);
                    cell.setFixedHeight(35f);
                    cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
                    cell.setHorizontalAlignment(cell.ALIGN_CENTER);
                    cell.setBorderWidth(0);
                    break;
                case "2":
                    cell = new PdfPCell();
                    cell.addElement(new Paragraph("", adaniFont));
                    cell.setVerticalAlignment(cell.ALIGN_CENTER);
                    cell.setHorizontalAlignment(cell.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.NO_BORDER);
                    break;
                case "3":
                    // no new cell: the previous row's text cell is added again
                    break;
            }
            table.addCell(cell);

            cell = new PdfPCell();
            // Even rows are the headings and use the 25-point semibold font; odd rows are notes in
            // the body font.
            paragraph = new Paragraph(enforcement[j][0],(j == 0 || j == 2 || j == 4 || j == 6) ? adaniFont_Bold : adaniFont);
            cell.setPaddingBottom(10f);
            cell.addElement(paragraph);
            cell.setHorizontalAlignment(cell.ALIGN_CENTER);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
        }
        myDocument.add(table);
        addEmptyLine(1);
        // 40/20/40 layout: officer block, an empty nested table as a spacer, acknowledgement
        // block. The borderless default cell hides the frames around the nested tables.
        table = new PdfPTable(new float[]{40f,20f, 40f});
        table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        // 60/40 two-column grid: label on the left, underlined value on the right, with full-width
        // rows for the heading and the extra team members.
        PdfPTable adaniEtable11 = new PdfPTable(new float[]{60f,40f});
        adaniEtable11.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        cell = new PdfPCell();
        paragraph = new Paragraph("For Adani Electricity Mumbai Limited",adaniFont_Bold_NEW);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(2);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Issued by Authorised officer",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable11.addCell(cell);

        // A stored signature is Base64 image data decoded into an image cell; without one an empty
        // cell is used, and the fixed 80-point height below keeps the block the same size either
        // way. Text that is not valid Base64 makes decode throw and ends generation.
        if (sirGenModel.getAo_signature() != null && !sirGenModel.getAo_signature().isEmpty()) {
            String ao_sign = sirGenModel.getAo_signature();
            assert ao_sign != null;
            byte[] photo = android.util.Base64.decode(ao_sign, android.util.Base64.DEFAULT);
            Image image = Image.getInstance(photo);
            image.scaleAbsoluteWidth(2500f);
            cell = new PdfPCell(image);
        }else {
            cell = new PdfPCell();
        }
        cell.setFixedHeight(80f);
        cell.setPaddingBottom(10f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Name",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getAo_name(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Designation",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getAo_designation(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Date",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getDetection_date(), adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Time",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getInspection_start_time(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable11.addCell(cell);


        cell = new PdfPCell();
        paragraph = new Paragraph("Inspection Team Members",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getTeam_member_1(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);

        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getTeam_member_2(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        // Members 2 and 3 each take a full row, so they sit as extra underlined lines below member
        // 1.
        cell.setColspan(2);
        adaniEtable11.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getTeam_member_3(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setColspan(2);
        adaniEtable11.addCell(cell);

        // Same 60/40 grid for the acknowledgement side.
        PdfPTable adaniEtable12 = new PdfPTable(new float[]{60f,40f});
        adaniEtable12.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        cell = new PdfPCell();
        paragraph = new Paragraph("Acknowledged by",adaniFont_Bold_NEW);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(2);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        // Shows the consumer's name for "Consumer" and the word "Representative" for
        // "Representative".
        if(sirGenModel.getAcknowledged_by().equals("Consumer")) {
            paragraph = new Paragraph(sirGenModel.getCustomer_name(), adaniFont);
        }else if(sirGenModel.getAcknowledged_by().equals("Representative")){
            paragraph = new Paragraph("Representative", adaniFont);
        }
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable12.addCell(cell);

        // Only the "Pasted At" status adds the refusal row; otherwise the grid goes straight to
        // the signature.
        if(sirGenModel.getSir_status().equals("Pasted At")) {
            cell = new PdfPCell();
            paragraph = new Paragraph("Pasted At", adaniFont);
            cell.setPaddingBottom(10f);
            cell.addElement(paragraph);
            cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
            cell.setBorder(Rectangle.NO_BORDER);
            adaniEtable12.addCell(cell);

            cell = new PdfPCell();
            paragraph = new Paragraph("Refused to acknowledge hence pasted at premises", adaniFont);
            cell.setPaddingBottom(10f);
            cell.addElement(paragraph);
            cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            adaniEtable12.addCell(cell);
        }

        cell = new PdfPCell();
        paragraph = new Paragraph("Signature",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable12.addCell(cell);

        // Consumer signature follows the same decode-or-empty rule as the officer's, but keeps a
        // bottom rule so an unsigned report still shows a line to sign on.
        if (sirGenModel.getConsumer_signature() != null && !sirGenModel.getConsumer_signature().isEmpty()) {
            String sig_cus = sirGenModel.getConsumer_signature();
            assert sig_cus != null;
            byte[] photo = android.util.Base64.decode(sig_cus, android.util.Base64.DEFAULT);
            Image image = Image.getInstance(photo);
            image.scaleAbsoluteWidth(2500f);
            cell = new PdfPCell(image);
        }else {
            cell = new PdfPCell();
        }
        cell.setFixedHeight(80f);
        cell.setPaddingBottom(10f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Name",adaniFont);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getOccupier_name(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Relation with Consumer",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getRelation_with_customer(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Date",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getDetection_date(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Time",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_TOP);
        cell.setBorder(Rectangle.NO_BORDER);
        // Time label and end time both span two rows, closing the block with a taller final row.
        cell.setRowspan(2);
        adaniEtable12.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getInspection_end_time(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_TOP);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setRowspan(2);
        adaniEtable12.addCell(cell);

        table.addCell(adaniEtable11);
        table.addCell(new PdfPTable(1));
        table.addCell(adaniEtable12);

        myDocument.add(table);

        addEmptyLine(1);
        // Footer with the registered-office label and a two-line address, then a tinted rounded
        // cell built like the title banner.
        table = new PdfPTable(new float[]{20f,80f});
        cell = new PdfPCell();
        paragraph = new Paragraph("Registered office:", adaniFont_Bold);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(paragraph);
        table.addCell(cell);
        cell = new PdfPCell();
        paragraph = new Paragraph("Adani Corporate House, Shantigram, Near Vaishno Devi Circle,",adaniFont);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(paragraph);
        paragraph = new Paragraph("S G Highway, Khodiyar, Ahmedabad, 382421 Gujarat",adaniFont);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(paragraph);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("", adaniFont_Bold_Color);
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(new BaseColor(252,238,230));
        cell.setPaddingLeft(15);
        cell.setPaddingRight(10);
        cell.setPaddingBottom(15);
        cell.setVerticalAlignment(1);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setCellEvent(new RoundedBorder());

        cell.setBorderWidthRight(0f);

        table.addCell(cell);
        myDocument.add(table);
    }
    /**
     * Builds page two: banner, inspection date and time, the nine-column meter and load grid,
     * tariff rows, irregularity text, ruled lines for notes and seals, photograph checkboxes, the
     * closing sentence, the two signature blocks and, when both are named, the witnesses. newPage
     * comes first so all of it starts on a fresh page.
     */
    private void addPage2() throws DocumentException, IOException {
        myDocument.newPage();
        table = new PdfPTable(new float[]{30f,70f});
        table.setWidthPercentage(85);
        table = new PdfPTable(new float[]{30f, 70f});
        table.setWidthPercentage(85);

        // 30/70 row with the banner in the left cell and an empty right cell, so the banner takes
        // only 30% of the width.
        cell = new PdfPCell();
        paragraph = new Paragraph("Details of inspection report", adaniFont_Bold_Color);
        paragraph.setAlignment(Element.ALIGN_LEFT);

        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(new BaseColor(252,238,230));
        cell.setPaddingLeft(15);
        cell.setPaddingRight(10);
        cell.setPaddingBottom(15);
        cell.setVerticalAlignment(1);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setCellEvent(new RoundedBorder());
        cell.setBorderWidthRight(0f);

        table.addCell(cell);

        cell = new PdfPCell();
        cell.addElement(new Paragraph("", adaniFont_Bold_Color));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        myDocument.add(table);

        // 15/15/60/10: date label and value, a wide right-aligned Time label, and the start time.
        table = new PdfPTable(new float[]{15f,15f, 60f, 10f});

        cell = new PdfPCell();
        paragraph = new Paragraph("Date of inspection",adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getDetection_date(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Time",adaniFont);
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        cell.setPaddingBottom(10f);
        cell.setPaddingRight(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(sirGenModel.getInspection_start_time(),adaniFont);
        cell.setPaddingBottom(10f);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        table.addCell(cell);


        myDocument.add(table);

        addEmptyLine(1);

        // Nine-column grid; each row must add up to nine columns. The header rows use colspans
        // 1+3+2+2+1 = 9, and the title and value rows have nine single cells.
        table = new PdfPTable(9);
        String inspectionMeterHeader[] = {"Meter No.","Reading: " + sirGenModel.getReading(),"Type: ","Size: ","Make"};
        for (int i=0;i<5;i++){

            cell = new PdfPCell();
            paragraph = new Paragraph(inspectionMeterHeader[i],adaniFont);
            if(i==4){
                paragraph.setAlignment(Element.ALIGN_CENTER);
            }
            cell.addElement(paragraph);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            // DottedCell draws a dashed line along the bottom of the cell, in place of the solid
            // bottom border set to 0 here.
            cell.setCellEvent(new DottedCell());
            cell.setFixedHeight(50f);
            cell.setBorderWidthTop(1f);
            cell.setBorderWidthBottom(0f);
            // Solid left border only on the first cell and solid right borders on all but the Type
            // cell, so Type and Size read as one box; in this first header row a top border also
            // closes the grid.
            cell.setBorderWidthLeft(i==0 ? 1f : 0f);
            cell.setBorderWidthRight(i==2 ? 0f : 1f);
            cell.setPaddingBottom(15f);
            cell.setPaddingLeft(15f);

            if(i==1){
                cell.setColspan(3);
            }else if(i==2 || i==3){
                cell.setColspan(2);
            }
            table.addCell(cell);
        }
        // The first cell carries the meter number and the last the meter make; the seven between
        // are column headings.
        String inspectionColumnTitles[] = {meter_no,"R Phase","Y Phase","B Phase","Neutral","Revolutions/\nPulses","Time in seconds","Meter Constant" , sirGenModel.getMake_of_meter()};
        for (int i=0;i<9;i++){

            cell = new PdfPCell(new Paragraph(inspectionColumnTitles[i],adaniFont));
            cell.setHorizontalAlignment(cell.ALIGN_CENTER);
            cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
            cell.setCellEvent(new DottedCell());
            cell.setBorderWidthLeft(i == 0 ? 1f : 0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthRight(1f);
            cell.setBorderWidthBottom(0f);
            table.addCell(cell);
        }

        // Row of readings: the four phase currents, revolution or pulse count, timing in seconds,
        // meter constant, and a fixed meter-type label in the last column.
        String inspectionLoadValues[] = {"Load in Amperes", sirGenModel.getLoad_inspection_r(), sirGenModel.getLoad_inspection_y(), sirGenModel.getLoad_inspection_b(), sirGenModel.getLoad_inspection_n(), sirGenModel.getRevolution_pulse_count(),sirGenModel.getRevolution_pulse_time(), sirGenModel.getMeter_constant(),"Static/Electromechanical"};
        for (int i=0;i<9;i++){
            cell = new PdfPCell(new Paragraph(inspectionLoadValues[i],adaniFont));
            cell.setHorizontalAlignment(cell.ALIGN_CENTER);
            cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
            cell.setCellEvent(new DottedCell());
            cell.setBorderWidthLeft(i == 0 ? 1f : 0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthRight(1f);
            cell.setBorderWidthBottom(0f);
            table.addCell(cell);
        }


        // Second block, for the new meter's reading, laid out like the first but without a top
        // border since it continues the grid.
        String newMeterHeader[] = {"Meter No.","Reading: " + sirGenModel.getNew_reading(),"Type: ","Size: ","Make"};
        for (int i=0;i<5;i++){

            cell = new PdfPCell();
            paragraph = new Paragraph(newMeterHeader[i],adaniFont);
            if(i==4){
                paragraph.setAlignment(Element.ALIGN_CENTER);
            }
            cell.addElement(paragraph);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell.setCellEvent(new DottedCell());
            cell.setFixedHeight(50f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(0f);
            cell.setBorderWidthLeft(i==0 ? 1f : 0f);
            cell.setBorderWidthRight(i==2 ? 0f : 1f);
            cell.setPaddingBottom(15f);
            cell.setPaddingLeft(15f);

            if(i==1){
                cell.setColspan(3);
            }else if(i==2 || i==3){
                cell.setColspan(2);
            }
            table.addCell(cell);
        }
        String newMeterColumnTitles[] = {meter_no,"R Phase","Y Phase","B Phase","Neutral","Revolutions/\nPulses","Time in seconds","Meter Constant" , sirGenModel.getMake_of_meter()};
        for (int i=0;i<9;i++){

            cell = new PdfPCell(new Paragraph(newMeterColumnTitles[i],adaniFont));
            cell.setHorizontalAlignment(cell.ALIGN_CENTER);
            cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
            cell.setCellEvent(new DottedCell());
            cell.setBorderWidthLeft(i == 0 ? 1f : 0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthRight(1f);
            cell.setBorderWidthBottom(0f);
            table.addCell(cell);
        }

        // Only the four phase values are filled; four blank strings pad the row to nine cells.
        String unauthorisedLoadValues[] = {"Load in Amperes", sirGenModel.getLoad_unauthorised_r(), sirGenModel.getLoad_unauthorised_y(),
                sirGenModel.getLoad_unauthorised_b(), sirGenModel.getLoad_unauthorised_n(), "", "", "", ""};
        for (int i=0;i<9;i++){
            cell = new PdfPCell(new Paragraph(unauthorisedLoadValues[i],adaniFont));
            cell.setHorizontalAlignment(cell.ALIGN_CENTER);
            cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
            cell.setCellEvent(new DottedCell());
            cell.setBorderWidthLeft(i == 0 ? 1f : 0f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthRight(1f);
            cell.setBorderWidthBottom(0f);
            table.addCell(cell);
        }

        int count = 0;
        String checkconnected = "";

        // Finds whether any row has type CONNECTED LOAD; only then is the connected-load section
        // drawn.
        for (LoadListModel loadConnected : loadList) {
            if (loadConnected.getLoad_type().equals("CONNECTED LOAD")) {
                checkconnected = loadConnected.getLoad_type();
                break;
            }
        }

        // Collects those rows in list order for the two-per-row listing.
        for (int i = 0; i < loadList.size(); i++){
            if (loadList.get(i).getLoad_type().equals("CONNECTED LOAD")){
                loadListonMeter.add(loadList.get(i));
            }
        }


        // Section heading cell spanning all nine columns on a grey background.
        if(checkconnected.equals("CONNECTED LOAD")) {
            cell = new PdfPCell();
            paragraph = new Paragraph("CONNECTED LOAD", adaniFont);
            paragraph.setAlignment(5);
            cell.addElement(paragraph);
            cell.setHorizontalAlignment(cell.ALIGN_LEFT);
            cell.setVerticalAlignment(cell.ALIGN_MIDDLE);
            cell.setBackgroundColor(new BaseColor(220,220,220));
            cell.setCellEvent(new DottedCell());
            cell.setBorderWidthLeft(1f);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthRight(1f);
            cell.setBorderWidthBottom(0f);
            cell.setPaddingLeft(15f);
            cell.setPaddingBottom(15f);
            cell.setColspan(9);
            table.addCell(cell);

            String connectedHeaders[] = {"Load Type", "Appliances", "WATTAGE", "Nos."};
            int conncount = 0;
            // Header row: the four headings twice, with a borderless spacer at index 4. conncount
            // wraps to 0 after "Nos.", so positions 5 to 8 repeat them; for example i=5 shows
            // "Load Type".
            for (int i = 0; i < 9; i++) {
                if (i == 4) {
                    cell = new PdfPCell(new Paragraph("", adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(0f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(15f);
                    table.addCell(cell);
                } else {
                    cell = new PdfPCell(new Paragraph(connectedHeaders[conncount], adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(1f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(15f);
                    table.addCell(cell);
                    ++conncount;
                    if (conncount >= connectedHeaders.length) {
                        conncount = 0;
                    }
                }
            }

            // count drives the right border. It starts at 1 and advances three times for an
            // even-index item (wattage, Nos., spacer) and twice for an odd one, five per printed
            // row of two items, so the Nos. cell of items 1, 3, 5 sees 5, 10, 15 and draws the
            // grid's right edge.
            count = 1;
            for (int i = 0; i < loadListonMeter.size(); i++) {
                if (checkconnected.equals("CONNECTED LOAD")) {

                    cell = new PdfPCell(new Paragraph(loadListonMeter.get(i).getConnected_load_type(), adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);

                    cell = new PdfPCell(new Paragraph(loadListonMeter.get(i).getDescription(), adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);

                    cell = new PdfPCell(new Paragraph(loadListonMeter.get(i).getWattage(), adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(count % 5 == 0 ? 1f : 0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);
                    ++count;

                    cell = new PdfPCell(new Paragraph(loadListonMeter.get(i).getCount(), adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(count % 5 == 0 ? 1f : 0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);
                    ++count;

                    // Even-index items are followed by a spacer cell, so a full row is type,
                    // appliance, wattage, Nos., spacer, type, appliance, wattage, Nos.: nine
                    // cells.
                    if (i % 2 == 0) {
                        cell = new PdfPCell(new Paragraph("", adaniFont));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        cell.setCellEvent(new DottedCell());
                        cell.setBorderWidthLeft(1f);
                        cell.setBorderWidthTop(0f);
                        cell.setBorderWidthRight(count % 5 == 0 ? 1f : 0f);
                        cell.setBorderWidthBottom(0f);
                        cell.setPaddingBottom(8f);
                        table.addCell(cell);
                        ++count;
                    }
                }
            }


            // With an odd number of items the last row is short, so blank cells bordered like item
            // cells are appended after it.
            if ( loadListonMeter.size() > 0 && loadListonMeter.size() % 2 != 0) {
                for (int i =0; i<2;i++) {
                    cell = new PdfPCell(new Paragraph(" ", adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);

                    cell = new PdfPCell(new Paragraph(" ", adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);

                    cell = new PdfPCell(new Paragraph(" ", adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(count % 5 == 0 ? 1f : 0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);
                    ++count;
                    cell = new PdfPCell(new Paragraph(" ", adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(count % 5 == 0 ? 1f : 0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);
                    ++count;

                    cell = new PdfPCell(new Paragraph(" ", adaniFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setCellEvent(new DottedCell());
                    cell.setBorderWidthLeft(1f);
                    cell.setBorderWidthTop(0f);
                    cell.setBorderWidthRight(count % 5 == 0 ? 1f : 0f);
                    cell.setBorderWidthBottom(0f);
                    cell.setPaddingBottom(8f);
                    table.addCell(cell);
                    ++count;
                }
            }

        }

        // Adds the whole grid at once, including the connected-load rows when present.
        myDocument.add(table);

        addEmptyLine(1);
        table = new PdfPTable(new float[]{30f,70f});
        // Three label/underlined-value rows: activity description, present tariff, applicable
        // tariff.
        String tariff[][] = {{"Purpose of use & activity",sirGenModel.getActivity_type_description()},{"Present tariff", sirGenModel.getPresent_tariff()},{"Applicable tariff",sirGenModel.getApplicable_tariff()}};
        for(int i=0; i < 3; i++){
            cell = new PdfPCell();
            paragraph = new Paragraph(tariff[i][0],adaniFont);
            cell.addElement(paragraph);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingBottom(10f);
            table.addCell(cell);
            cell = new PdfPCell();
            paragraph = new Paragraph(tariff[i][1],adaniFont);
            cell.addElement(paragraph);

            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setPaddingBottom(10f);
            table.addCell(cell);
        }
        myDocument.add(table);

        table = new PdfPTable(new float[]{30f,70f});

        cell = new PdfPCell();
        paragraph = new Paragraph("Description of irregularity",adaniFont);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(10f);
        table.addCell(cell);
        // Label, then six underlined cells: the first holds the irregularity text beside the label
        // and the rest are blank, flowing across both columns as ruled lines.
        for(int i=0; i < 6; i++){
            cell = new PdfPCell();
            paragraph = new Paragraph(i==0 ? sirGenModel.getIrregularity() : " ",adaniFont);
            cell.addElement(paragraph);
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setPaddingBottom(10f);
            table.addCell(cell);
        }
        myDocument.add(table);

        // Same pattern with two blank ruled cells.
        table = new PdfPTable(new float[]{30f,100f});
        cell = new PdfPCell();
        paragraph = new Paragraph("Any other details",adaniFont);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(10f);
        table.addCell(cell);

        for(int i=0; i < 2; i++){
            cell = new PdfPCell();
            paragraph = new Paragraph(" ",adaniFont);
            cell.addElement(paragraph);

            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setPaddingBottom(10f);
            table.addCell(cell);
        }
        myDocument.add(table);
        addEmptyLine(1);
        // 36/18/56: label, a short empty underlined field for the seal numbers, and an empty
        // filler.
        table = new PdfPTable(new float[]{36f, 18f, 56f});
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Vigilance seals fixed with Nos.", adaniFont));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.addElement(new Paragraph(("" ), adaniFont));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);

        cell.setPaddingBottom(5f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setBorderWidthTop(0f);
        table.addCell(cell);
        cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);

        table.addCell(cell);
        myDocument.add(table);

        addEmptyLine(1);
        // Eleven columns: label, yes/no answer, then four radio/label pairs and a trailing empty
        // cell; the 3-unit columns hold the radio images.
        table = new PdfPTable(new float[]{15f,14f,03f, 12f,03f, 10f,03f,11f,03f,11f, 12f});
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Photographs taken:-", adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        // Empty stays blank; otherwise the value is read as an integer, so "2" prints "Yes" and
        // "0" prints "No". A non-numeric value throws NumberFormatException and ends generation.
        cell.addElement(new Paragraph(((sirGenModel.getPhotograph_taken().isEmpty() ? "" : Integer.parseInt(sirGenModel.getPhotograph_taken()) != 0 ? "Yes" : "No") ),adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        try {
            // A box is checked when the type text contains its word, so several can be checked at
            // once; for example "Irregularity, Premises" checks the first and third. nullToEmpty
            // makes null read as no type.
            if(nullToEmpty(sirGenModel.getPhotograph_taken_type()).equals("")){
                cell = new PdfPCell(uncheckedradio);
            }else if(nullToEmpty(sirGenModel.getPhotograph_taken_type()).contains("Irregularity")){
                cell = new PdfPCell(checkedradio);
            }else{
                cell = new PdfPCell(uncheckedradio);
            }
        } catch (Exception e){

        }
        cell.setFixedHeight(28f);
        cell.setVerticalAlignment(1);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Irregularity",adaniFont);
        paragraph.setAlignment(5);
        cell.addElement(paragraph);
        cell.setPaddingLeft(27f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        try{
            if(nullToEmpty(sirGenModel.getPhotograph_taken_type()).contains("Activity")){
                cell = new PdfPCell(checkedradio);
            }else{
                cell = new PdfPCell(uncheckedradio);
            }
        } catch (Exception e ){

        }
        cell.setFixedHeight(20f);
        cell.setPaddingLeft(02f);
        cell.setVerticalAlignment(1);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Activity",adaniFont);
        paragraph.setAlignment(5);
        cell.addElement(paragraph);
        cell.setPaddingLeft(27f);
        cell.setPaddingBottom(20f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        try {
            if(nullToEmpty(sirGenModel.getPhotograph_taken_type()).contains("Premises")){
                cell = new PdfPCell(checkedradio);
            }else{
                cell = new PdfPCell(uncheckedradio);
            }
        } catch (Exception e){

        }
        cell.setFixedHeight(28f);
        cell.setVerticalAlignment(1);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Premises",adaniFont);
        paragraph.setAlignment(5);
        cell.addElement(paragraph);
        cell.setPaddingLeft(27f);
        cell.setPaddingBottom(20f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        try {
            if(nullToEmpty(sirGenModel.getPhotograph_taken_type()).contains("Location")){
                cell = new PdfPCell(checkedradio);
            }else{
                cell = new PdfPCell(uncheckedradio);
            }
        } catch (Exception e){

        }
        cell.setFixedHeight(28f);
        cell.setVerticalAlignment(1);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Location",adaniFont);
        paragraph.setAlignment(5);
        cell.addElement(paragraph);
        cell.setPaddingLeft(27f);
        cell.setPaddingBottom(20f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.addElement(new Paragraph("", adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        myDocument.add(table);

        addEmptyLine(1);
        table = new PdfPTable(new float[]{100f});
        cell = new PdfPCell();
        // Closing sentence: the acknowledged_by value is inserted as text, then the end time is
        // added as a chunk with padding spaces, underlined 1 point thick and 10 points below the
        // baseline, so it looks like a filled-in blank.
        paragraph = new Paragraph("Above inspection is carried in the presence of " + sirGenModel.getAcknowledged_by() + " & ended at ", adaniFont);
        DottedLineSeparator dottedLine = new DottedLineSeparator();
        dottedLine.setOffset(-2);
        dottedLine.setGap(2f);
        Chunk chunk = new Chunk("       " + sirGenModel.getInspection_end_time() + "       ");
        chunk.setUnderline(1,-10);
        paragraph.add(chunk);
        Chunk chunk2 = new Chunk(" hrs.");
        paragraph.add(chunk2);
        cell.addElement(paragraph);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        myDocument.add(table);

        addEmptyLine(1);

        // 45/10/45: officer signature block, empty spacer table, consumer signature block.
        table = new PdfPTable(new float[]{45f, 10f,45f});
        table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        PdfPTable adaniEtable5 = new PdfPTable(2);
        adaniEtable5.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Signature of Authorised Officer", adaniFont_Bold_NEW));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(2);
        adaniEtable5.addCell(cell);

        // Same decode-or-empty rule; the empty case adds top padding, and both cases are pinned to
        // 80 points with an underline.
        if (sirGenModel.getAo_signature() != null && !sirGenModel.getAo_signature().isEmpty()) {
            String ao_sign = sirGenModel.getAo_signature();
            assert ao_sign != null;
            byte[] photo = android.util.Base64.decode(ao_sign, android.util.Base64.DEFAULT);
            Image image = Image.getInstance(photo);
            image.scaleAbsoluteWidth(2500f);
            cell = new PdfPCell(image);
        }else {
            cell = new PdfPCell();
            cell.setPaddingTop(20f);
        }
        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setFixedHeight(80f);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setPaddingBottom(20f);
        cell.setColspan(2);
        adaniEtable5.addCell(cell);

        cell = new PdfPCell();
        cell.addElement(new Paragraph("Name",adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable5.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph(sirGenModel.getAo_name(),adaniFont));
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setPaddingBottom(10f);
        adaniEtable5.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Designation",adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setRowspan(2);
        cell.setPaddingBottom(10f);
        adaniEtable5.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph(sirGenModel.getAo_designation(),adaniFont));
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setRowspan(2);
        adaniEtable5.addCell(cell);

        // Consumer side: signature, name, relation and contact number, each value underlined.
        PdfPTable adaniEtable6 = new PdfPTable(2);
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Signature of Consumer/Representative",adaniFont_Bold_NEW));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(2);
        adaniEtable6.addCell(cell);

        if (sirGenModel.getConsumer_signature() != null && !sirGenModel.getConsumer_signature().isEmpty()) {
            String sig_cus = sirGenModel.getConsumer_signature();
            assert sig_cus != null;
            byte[] photo = android.util.Base64.decode(sig_cus, android.util.Base64.DEFAULT);
            Image image = Image.getInstance(photo);
            image.scaleAbsoluteWidth(2500f);
            cell = new PdfPCell(image);
        }else {
            cell = new PdfPCell();
            cell.setPaddingTop(20f);
        }
        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setFixedHeight(80f);
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setPaddingBottom(20f);
        cell.setColspan(2);
        adaniEtable6.addCell(cell);

        cell = new PdfPCell();
        cell.addElement(new Paragraph("Name",adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable6.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph(sirGenModel.getOccupier_name(),adaniFont));
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setPaddingBottom(10f);
        adaniEtable6.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Relation with consumer",adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        adaniEtable6.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph(sirGenModel.getRelation_with_customer(),adaniFont));
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setPaddingBottom(10f);
        adaniEtable6.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph("Contact",adaniFont));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(10f);
        adaniEtable6.addCell(cell);
        cell = new PdfPCell();
        cell.addElement(new Paragraph(sirGenModel.getOccupier_contact_number(),adaniFont));
        cell.setBorderWidthTop(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setBorderWidthRight(0f);
        cell.setPaddingBottom(10f);
        adaniEtable6.addCell(cell);

        table.addCell(adaniEtable5);
        table.addCell(new PdfPTable(1));
        table.addCell(adaniEtable6);

        myDocument.add(table);

        addEmptyLine(1);

        // Witness rows are drawn only when both witness names are non-empty; with one missing the
        // whole section is left out.
        if (sirGenModel.getWitness_1().isEmpty() || sirGenModel.getWitness_2().isEmpty()){
        } else {

            // 15/30/10/15/30: two name/signature pairs with a spacer between; signature cells are
            // blank underlined slots with extra padding to leave room to sign.
            table = new PdfPTable(new float[]{15f, 30f,10f, 15f, 30f});
            cell = new PdfPCell();
            cell.addElement(new Paragraph("Witness : ", adaniFont_Bold_NEW));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(5);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.addElement(new Paragraph("Name",adaniFont));
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
            cell = new PdfPCell();
            cell.addElement(new Paragraph(sirGenModel.getWitness_1(),adaniFont));
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setPaddingBottom(10f);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.addElement(new Paragraph("",adaniFont));
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.addElement(new Paragraph("Name",adaniFont));
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
            cell = new PdfPCell();
            cell.addElement(new Paragraph(sirGenModel.getWitness_2(),adaniFont));
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setPaddingBottom(10f);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.addElement(new Paragraph("Signature",adaniFont));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(20f);
            cell.setPaddingBottom(20f);
            table.addCell(cell);
            cell = new PdfPCell();
            cell.addElement(new Paragraph("",adaniFont));
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setPaddingTop(20f);
            cell.setPaddingBottom(20f);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.addElement(new Paragraph("",adaniFont));
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.addElement(new Paragraph("Signature",adaniFont));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(20f);
            cell.setPaddingBottom(20f);
            table.addCell(cell);
            cell = new PdfPCell();
            cell.addElement(new Paragraph("",adaniFont));
            cell.setBorderWidthTop(0f);
            cell.setBorderWidthBottom(1f);
            cell.setBorderWidthLeft(0f);
            cell.setBorderWidthRight(0f);
            cell.setPaddingTop(20f);
            cell.setPaddingBottom(20f);
            table.addCell(cell);
            myDocument.add(table);
        }
        addEmptyLine(1);
    }

    /**
     * Used where a null would otherwise throw: a string switch or contains() on null raises
     * NullPointerException.
     */
    private String nullToEmpty(String input) {
        return input == null ? "" : input; // Replace null with an empty string
    }

    /**
     * Fills the PDF's document-information fields (title, keywords, author, creator) that viewers
     * show in their properties.
     */
    private void addMetaData(Document myDocument) {
        myDocument.addTitle("My first PDF");
        myDocument.addKeywords("Java, PDF");
        myDocument.addAuthor("AEML");
        myDocument.addCreator("AEML");
    }

    /**
     * Spacer between blocks: a paragraph holding number single-space paragraphs in iText's default
     * font, so addEmptyLine(1) adds one blank line.
     */
    private void addEmptyLine(int number) throws DocumentException {
        addEmptyLine(new Paragraph(), number);
    }


    private void addEmptyLine(Paragraph paragraph, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
        myDocument.add(paragraph);
    }

    /**
     * Must run before generatePdf, since the worker's UI callbacks update these views.
     */
    private void initView(View view) {
        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        text = (TextView) view.findViewById(R.id.text);
    }

    /**
     * Keeps the date part of a "dd-MM-yyyy HH:mm:ss" string, returning "dd-MM-yyyy"; input that
     * fails to parse, including null, gives the empty string.
     */
    private String toDate(String date) {
        String formatedDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        try {
        Date myDate = sdf.parse(date);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
        formatedDate = sdf2.format(myDate);
        } catch (Exception e){

        }
        return formatedDate;
    }

    /**
     * Same parse, keeping "HH:mm": an input ending in 14:30:05 gives "14:30". Only ParseException
     * is caught, so unlike toDate a null input throws.
     */
    private String toTime(String date) {
        String formatedTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        try {
            Date myTime = sdf.parse(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm",Locale.getDefault());
            formatedTime = sdf2.format(myTime);
        } catch (ParseException e) {

        }
        return formatedTime;
    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Reads the loaded document's metadata and walks its outline through the pdfView field, so it
     * applies to the most recently opened viewer.
     */
    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Depth-first walk over the outline; sep grows by one "-" per level.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * Cell event that strokes a rounded rectangle with a 4-point corner radius on the background
     * canvas, beneath the cell text, inset 1.5 points on every side. For a cell at (10, 20) sized
     * 200 by 50 the outline starts at (11.5, 21.5) and measures 197 by 47.
     */
    class RoundedBorder implements PdfPCellEvent {

            @Override
            public void cellLayout(PdfPCell cell, Rectangle position,
                                   PdfContentByte[] canvases) {
                PdfContentByte cb = canvases[PdfPTable.BACKGROUNDCANVAS];
                cb.roundRectangle(
                        position.getLeft() + 1.5f,
                        position.getBottom() + 1.5f,
                        position.getWidth() - 3,
                        position.getHeight() - 3, 4);
                cb.stroke();
        }
    }

    /**
     * Cell event that draws a dashed line along the cell's bottom edge on the line canvas: 2 units
     * on, 4 off, starting 2 units into the pattern. saveState and restoreState keep the dash
     * setting from leaking into the solid borders drawn on the same canvas.
     */
    class DottedCell implements PdfPCellEvent {
        @Override
        public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
            PdfContentByte cb = canvases[PdfPTable.LINECANVAS];
            cb.saveState();
            cb.setLineDash(2f, 4f, 2f);
            cb.moveTo(position.getRight(0f),position.getBottom(0f));
            cb.lineTo(position.getLeft(0f),position.getBottom(0f));
            cb.stroke();
            cb.restoreState();

        }
    }
}
