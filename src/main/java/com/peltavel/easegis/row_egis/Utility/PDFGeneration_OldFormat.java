/*
 * Builds a two-page A2 trench-excavation intimation PDF for one job from local database rows,
 * stores a Base64 copy back in the database, then sends the job to a SOAP web service in a chain
 * of three uploads. onCreate shows a non-cancelable progress view and calls generatePDF, which
 * reads the job models on the calling thread and writes the PDF on a worker thread through
 * addHeader, addPage1 and addPage2. When the device is online, the main thread runs
 * UploadNewRoadAsync, whose onPostExecute starts UploadDataAsync with METHOD_NAME; on its success
 * UploadSurfaceData runs, and only its success opens the PDF in a full-screen viewer and deletes
 * the job row. Fields carry state between these steps: doc, file and intimationNo from the worker,
 * encryption for decrypting credentials, and pdialog, which the first upload creates and a later
 * step dismisses. Most failure paths return btnPDF to its enabled look so the user can try again.
 */
package com.peltavel.easegis.row_egis.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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
import org.kxml2.kdom.Element;

/**
 * A Dialog used as a blocking progress screen while the PDF is built; the constructor only stores
 * its arguments, and all work starts from onCreate.
 */
public class PDFGeneration_OldFormat extends Dialog {

    /**
     * Intimation number with each '/' replaced by '_'; it names the PDF file and is shown in the
     * result viewer. It stays empty until the worker thread sets it.
     */
    String intimationNo="";
    private static final String TAG = PDFGeneration_OldFormat.class.getSimpleName();
    private Activity context;
    View content;
    private ProgressBar pbar;
    public TextView text;
    /**
     * Embedded asset font at size 14, used by every create* cell helper except createEmptyRow; the
     * worker sets it before any page builder runs.
     */
    Font boldFont;
    /**
     * The iText document being written; addEmptyLine always appends to this field, whatever
     * document its caller holds.
     */
    Document doc;
    Button btnPDF;
    DBHelper dbHelper;
    /**
     * model holds the row details that fill the letter and the drawing page; modelJobData supplies
     * only the payroll number for the road upload.
     */
    RowModel model,modelJobData;
    /**
     * Output PDF under Downloads/ROWAPP; it is read back for the database copy and later opened in
     * the viewer and the share intent.
     */
    File file;
    private PDFView pdfView;
    String jobID;
    /**
     * Web method name handed to UploadDataAsync; set on the main thread just before
     * UploadNewRoadAsync starts.
     */
    String METHOD_NAME;
    ByteArrayOutputStream byteArrayOutputStream;
    /**
     * Created in generatePDF and used by both upload calls to decrypt the credential arrays and
     * the saved server address, so those uploads depend on generatePDF having run first.
     */
    private Encryption encryption;
    /**
     * Created by UploadNewRoadAsync.onPreExecute and dismissed by whichever later step ends the
     * chain; it is still null before the first upload, so the error path in generatePDF wraps its
     * dismiss in a try.
     */
    ProgressDialog pdialog;

    /**
     * btnPDf is the caller's button; this class only restores it to the enabled style on failure
     * and never disables it itself.
     */
    public PDFGeneration_OldFormat( Activity context,String jobNo, Button btnPDf) {
        super(context);
        this.context=context;
        this.jobID=jobNo;
        this.btnPDF=btnPDf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set and the dialog made non-cancelable before generatePDF starts, so the
        // progress view is in place and the back key cannot close it while the worker runs.
        content = (LayoutInflater.from(getContext())).inflate(R.layout.row_custom_progressview, null);
        setContentView(content);
        setCancelable(false);
        super.onCreate(savedInstanceState);
        generatePDF();
    }

    /**
     * Looks up the progress bar and text views in the inflated layout and stores them in pbar and
     * text.
     */
    private void initView(View content) {
        pbar = content.findViewById(R.id.pbar);
        text = content.findViewById(R.id.text);
    }

    /**
     * Reads both job models on the calling thread, then writes the PDF and updates the database on
     * a new thread, and hands the upload decision back to the main thread. Any exception inside
     * the worker's try, such as a missing asset, a null model field or a bad surface length, ends
     * in the catch that closes the document and restores the button, and no upload starts.
     */
    private void generatePDF()
    {
        dbHelper=new DBHelper(context);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Both reads finish before the worker starts, so the PDF and the later uploads see the job
        // data as it was at this moment.
        model=dbHelper.fetchAllRowDetails(jobID);
        modelJobData=dbHelper.fetchJobIdDetails(jobID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A2 page with zero left and right margins, a top margin of 25 and a bottom
                    // margin of 1 point; with no side margins, tables sized by width percentage
                    // are centred across the full page width.
                    doc=new Document(PageSize.A2, 0, 0, 25, 1);
                    // CP1250 encoding with the font embedded in the PDF; the cell helpers' font is
                    // built from it at size 14 in Font.NORMAL style.
                    BaseFont bf=BaseFont.createFont("assets/adani_semibold_0.ttf",BaseFont.CP1250,BaseFont.EMBEDDED);
                    boldFont=new Font(bf, 14, Font.NORMAL);
                    final String folder_main = "ROWAPP";
                    String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + folder_main;

                    File f = new File(folderPath);
                    // The result of mkdirs is not checked; if the folder cannot be made, the
                    // FileOutputStream below throws and the outer catch reports it.
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // A '/' in the file name would act as a path separator, so each one becomes
                    // '_': an intimation number A/12/3 gives the file A_12_3.pdf. Page 2 still
                    // prints the number unchanged.
                    intimationNo=model.getIntimationNo().replaceAll("/","_");
                    file = new File(f,intimationNo+".pdf");
                    // The writer must be bound to the document before doc.open(); the document
                    // closes the file stream when doc.close() runs.
                    PdfWriter writer=PdfWriter.getInstance(doc,new FileOutputStream(file));
                    // XYZ destination at the left edge and top of the page with zoom 0.357, so a
                    // viewer that honours the open action shows page 1 from its top at about 36
                    // percent.
                    PdfDestination pdfDestination = new PdfDestination(com.itextpdf.text.pdf.PdfDestination.XYZ, 0, doc.getPageSize().getHeight(), (float) 0.357);
                    doc.open();
                    // The open action is set after doc.open() and targets page 1, the letter page.
                    writer.setOpenAction(PdfAction.gotoLocalPage(1, pdfDestination, writer));
                    // A DocumentException from the page builders, like any other exception such
                    // as a null model field, goes to the outer catch and no upload starts.
                    try
                    {
                        // Order matters: the header table is the first content of page 1, addPage1
                        // fills the rest of it, and addPage2 starts a new page for the drawing.
                        addHeader(doc);
                        addPage1(doc);
                        addPage2(doc);
                    }
                    catch (DocumentException de) { throw de; }

                    // The PDF is only complete on disk after close, so closing must come before
                    // the file is read back below.
                    doc.close();
                    // Removes the progress dialog before the upload step, which shows its own
                    // ProgressDialog.
                    dismiss();

                    // Today's date as day/month/four-digit year, stored with the PDF as
                    // INTIMATION_DATE.
                    String intimDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

                    // Stores the whole PDF as Base64 text in PDF_TYPE with AGENCY_FORMAT 2 for
                    // this job; if the file is absent the database is left unchanged, but the
                    // upload step below still runs.
                    if (file.exists()) {
                        String stringbyte = encodeFileToBase64Binary(file);
                        HashMap<String, String> hm = new HashMap<String, String>();
                        hm.put("PDF_TYPE", stringbyte);
                        hm.put("AGENCY_FORMAT", "2");
                        hm.put("INTIMATION_DATE", intimDate);
                        dbHelper.updateData(hm, jobID, true);
                    }
                    ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(Utils.isNetworkAvailable(context)) {
                                // The name set here is read later in
                                // UploadNewRoadAsync.onPostExecute, when UploadDataAsync is
                                // created.
                                METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                                if (model.getMultipleIntimationFlag().equals("1"))
                                    METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";
                                else if (model.getMultipleIntimationFlag().equals("0"))
                                    METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";

                                // The road details for this job go as one JSON string, the only
                                // argument doInBackground reads.
                                new UploadNewRoadAsync().execute(dbHelper.fetchRoadDetailstoSubmit(jobID).toString());
                            } else {
                                // Offline: the PDF and its database copy are kept, the button is
                                // re-enabled for a later retry and a no-internet alert is shown.
                                btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                                btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                                btnPDF.setClickable(true);
                                btnPDF.setEnabled(true);
                                Utils.alertforNoInternet(context);
                            }
                        }
                    });



                } catch (Exception e) {
                    // Closes a half-written document so its file stream is released; a failure
                    // while closing is ignored so the UI cleanup still runs.
                    try {
                        if (doc != null && doc.isOpen()) {
                            doc.close();
                        }
                    } catch (Exception closeEx) { }

                    ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // dismiss removes the progress view; pdialog is normally still null at
                            // this point, so its check sits in its own try.
                            dismiss();
                            try {
                                if (pdialog.isShowing()){
                                    pdialog.dismiss();
                                }
                            } catch (Exception E){}
                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            // The exception message is shown as it is; a null message prints as
                            // the word null.
                            Toast.makeText(context, "PDF Error : "+e.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Reads the whole file into one array sized from its length, then encodes it with NO_WRAP so
     * the text has no line breaks. On IOException the array keeps its initial zero bytes, and
     * those are encoded.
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
     * Offers the PDF to any app that can view it, through a content URI from the app's
     * FileProvider, whose authority is the package name plus '.fileprovider', with temporary read
     * permission.
     */
    private void openPdf(File f)
    {
        Intent myIntent=new Intent(Intent.ACTION_VIEW);
        myIntent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", f),"application/pdf");
        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent a = Intent.createChooser(myIntent, "Open File");
        try {
            context.startActivity(a);
        }
        catch (ActivityNotFoundException e)
        {
            // Shown if starting the chooser throws ActivityNotFoundException.
            Toast.makeText(context,"No pdf viewer app found.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Top of page 1: a borderless two-column row with the logo on the left, scaled to fit within
     * 130 by 130 points, and the right-aligned sender block ending with today's date in
     * dd/MMM/yyyy form. A blank line follows so the letter body starts below it; a missing logo
     * asset throws IOException and aborts the whole PDF.
     */
    private void addHeader(Document myDocument) throws DocumentException, IOException {

        PdfPTable myTable = new PdfPTable(2);
        String strDate=new SimpleDateFormat("dd/MMM/yyyy").format(new Date());

        PdfPCell myImage = new PdfPCell();
        Image img = Image.getInstance(getImageFromAssets("right_image.png"));
        img.scaleToFit(130, 130);
        myImage.setBorder(PdfPCell.NO_BORDER);
        myImage.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        myImage.addElement(img);
        myTable.addCell(myImage);
        myTable.addCell(createTextCell("Example Power Company\n O&M Section\nSample Receiving Station\nOpposite Sample Hospital\nSample Business Complex\nSample Town (E)\nSample City-000 000\n\nDate : "+strDate));

        myDocument.add(myTable);
        addEmptyLine(1);
    }

    /**
     * Right-aligned, borderless text cell in boldFont. The text is added with addElement, so the
     * paragraph's own alignment decides its placement, not only the cell's alignment.
     */
    public PdfPCell createTextCell(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
        cell.addElement(paragraph);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setBorder(PdfPCell.NO_BORDER);

        return cell;
    }

    /**
     * Left-aligned, borderless text cell; used for the full-width letter paragraphs and the footer
     * line.
     */
    public PdfPCell createTextForTitle(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }
    /**
     * Borderless spacer cell holding a single newline in the default font; in the four-column item
     * table, four of these in a row make one blank row.
     */
    public PdfPCell createEmptyRow(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph("\n");
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }
    /**
     * Bordered cell with 5 points of left padding and left-aligned text; the item table's text
     * cells all use it, so the numbered rows show as a grid.
     */
    public PdfPCell createTextForBody(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text, boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(paragraph);
        cell.setPaddingLeft(5);
        return cell;
    }

    /**
     * Centred, borderless cell with a trailing newline and 5 points of bottom padding; it holds
     * the intimation number under the drawing.
     */
    public PdfPCell createRowWithCentre(String text) throws DocumentException, IOException {
        PdfPCell cell = new PdfPCell();
        Paragraph paragraph = new Paragraph(text + "\n", boldFont);
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingBottom(5);
        return cell;
    }

    /**
     * Writes the body of page 1: recipient block, subject, opening paragraph, the numbered trench
     * table, two closing paragraphs and the footer. Numbering after item 7 depends on which
     * surface lists have entries, as traced below.
     */
    public void addPage1(Document document) throws DocumentException, IOException {
        Font mOrderDetailsTitleFont = new Font(Font.FontFamily.TIMES_ROMAN, 22.0f, Font.BOLD);
        Font mOrderDetailsFont = new Font(Font.FontFamily.TIMES_ROMAN, 18.0f, Font.NORMAL);
        Font mOrderDetailsTitleFont1 = new Font(Font.FontFamily.TIMES_ROMAN, 22.0f, Font.BOLD | Font.UNDERLINE, BaseColor.GREEN);
        PdfPTable myTable = new PdfPTable(1);
        myTable.setWidthPercentage(90);
        String str1="To,\nThe Assistant Municipal Commissioner H East Wizard\n" +
                "MCGM,\n" +
                "Municipal Office Building,\n" +
                "Plot No. 137, T P S 7, Prabhat Colony,\n" +
                "Santacruz (E), Mumbai 400055\n" +
                "Tel: No,: 26182217-19, 28864386\n";
        myTable.addCell(createTextForTitle(str1));
        document.add(myTable);

        addEmptyLine(1);
        PdfPTable myTable1 = new PdfPTable(1);
        myTable1.setWidthPercentage(90);

        // A non-empty new road name is used; otherwise the road id in the model is looked up for
        // its description.
        String roadName="";
        if(model.getNewRoadName()!=null && !model.getNewRoadName().isEmpty()) {
            roadName=model.getNewRoadName();
        }
        else
            roadName=dbHelper.getRoadDescription(model.getNameofroad());

        String strSubject="Sub: Trench on "+roadName+"\n" +
                "Ref: Circular No. MDB/4259 dated 14th March 2005";
        myTable1.addCell(createTextForTitle(strSubject));
        document.add(myTable1);
        addEmptyLine(1);
        PdfPTable myTable2 = new PdfPTable(1);
        myTable2.setWidthPercentage(90);
        String str2="Dear Sir," + "\n" +
                "        This is to inform you in view of laying/ replacing / repair of " +
                "cable fault we would like to undertake excavation in trench. The details of \n" +
                " proposed trench is as follows:";
        myTable2.addCell(createTextForTitle(str2));
        document.add(myTable2);
        addEmptyLine(1);
        // Four columns with relative widths 5:49:3:36 (number, label, colon, value) on 65 percent
        // of the page width; cells fill rows left to right, so each row must add exactly four
        // cells to keep the columns aligned.
        PdfPTable myTable3 = new PdfPTable(new float[] { 5, 49, 3,36 });
        myTable3.setWidthPercentage(65);

        PdfPCell cellHeader = new PdfPCell(new Paragraph());
        if(model.getNewRoadName()!=null && !model.getNewRoadName().isEmpty()) {
            roadName=model.getNewRoadName();
        }
        else
            roadName=dbHelper.getRoadDescription(model.getNameofroad());

        myTable3.addCell(createTextForBody("1)"));myTable3.addCell(createTextForBody("Name of road"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(roadName));
        myTable3.addCell(createTextForBody("2)"));myTable3.addCell(createTextForBody("Exact location of starting point"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getExactlocation_of_startingpoint()));
        myTable3.addCell(createTextForBody("3)"));myTable3.addCell(createTextForBody("Exact location of end point"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getExactlocation_of_endpoint()));
        // Width and length are printed as stored with ' mtrs.' appended; no parsing happens here.
        myTable3.addCell(createTextForBody("4)"));myTable3.addCell(createTextForBody("Width of Trench"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getWidth_oftrench()+" mtrs."));
        myTable3.addCell(createTextForBody("5)"));myTable3.addCell(createTextForBody("Length of Trench"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getTotallength()+" mtrs."));

        // Default-locale pattern with grouping and at most three fraction digits, so in an English
        // locale 3.0 prints as 3 and 12.3456 as 12.346.
        DecimalFormat df=new DecimalFormat();
        SQLiteDatabase db=dbHelper.getOrdersDB();
        ArrayList<SurfaceModel> carriageList=new ArrayList<>();
        ArrayList<SurfaceModel> footPathList=new ArrayList<>();
        // The two comma lists are paired by index: the i-th length belongs to the i-th surface id,
        // e.g. ids 4,7 with lengths 2.5,3. A lengths list shorter than the ids list throws and
        // aborts the PDF.
        String strSurfaceL[] = model.getTotalSurfaceLength().split(",");
        String strSurface[] = model.getTotalSurface().split(",");
        // Surfaces found in CARRIAGEWAY go to the carriageway list, all others to the footpath list
        for(int i=0;i<strSurface.length;i++){
            String surface_name;
            // One query per id; only whether CARRIAGEWAY has a row with this ID decides the list,
            // so any id not found there gets its name looked up in FOOTPATH.
            Cursor cursor=db.query("CARRIAGEWAY",null,"ID=?",new String[]{strSurface[i]},null,null,null);
            if(cursor.getCount()>0){
                surface_name=dbHelper.getSurfaceNameFromID(strSurface[i],"CARRIAGEWAY");
                // Carriageway entries fill the first two SurfaceModel fields and footpath entries
                // the last two, which is why the totals below read different getters.
                carriageList.add(new SurfaceModel(surface_name,strSurfaceL[i],"",""));
            }
            else {
                surface_name=dbHelper.getSurfaceNameFromID(strSurface[i],"FOOTPATH");
                footPathList.add(new SurfaceModel("","",surface_name,strSurfaceL[i]));
            }
            cursor.close();
        }

        // Totals are parsed from the stored length strings; a non-numeric length throws
        // NumberFormatException and aborts the PDF. With ids 4,7, lengths 2.5,3 and only 4 in
        // CARRIAGEWAY, totalCarriagel is 2.5 and totalFootpl is 3.
        double totalFootpl = 0;
        double totalCarriagel = 0;
        if(footPathList.size()>0)
        {
            for (int i = 0; i < footPathList.size(); i++) {
                totalFootpl = totalFootpl+Double.parseDouble(footPathList.get(i).getFootpathLength());
            }
        }

        myTable3.addCell(createTextForBody("6)"));myTable3.addCell(createTextForBody("Length of Trench on footpath/passages"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(df.format(totalFootpl)+" mtrs."));

        if(carriageList.size()>0)
        {
            for (int i = 0; i < carriageList.size(); i++) {
                totalCarriagel = totalCarriagel+Double.parseDouble(carriageList.get(i).getCarriageLength());
            }
        }
        myTable3.addCell(createTextForBody("7)"));myTable3.addCell(createTextForBody("Length of Trench on carriageway"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(df.format(totalCarriagel)+" mtrs."));

        // With any carriageway entry, item 8 is the carriageway breakdown: a heading row, a spacer
        // row, a surface/length header, one numbered row per entry, a total row and a closing
        // spacer row.
        if(carriageList.size()>0)
        {
            myTable3.addCell(createTextForBody("8)"));myTable3.addCell(createTextForBody("Existing surface on carriageway"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Road Surface"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Length in Mtr."));
            for (int i = 0; i < carriageList.size(); i++) {
                myTable3.addCell(createTextForBody((i+1)+""));
                myTable3.addCell(createTextForBody(carriageList.get(i).getCarriagewaySurface()));

                myTable3.addCell(createTextForBody(":"));
                myTable3.addCell(createTextForBody(carriageList.get(i).getCarriageLength()));
            }
            myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Total Length"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(df.format(totalCarriagel)));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
        }
        if(footPathList.size()>0)
        {
            // The footpath heading is numbered 9 when the carriageway total is positive, otherwise
            // 8; only the 8 branch adds a spacer row after the heading, as the carriageway block
            // does.
            if(totalCarriagel>0)
            {
                myTable3.addCell(createTextForBody("9)"));myTable3.addCell(createTextForBody("Existing surface on footpath"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(""));
            }
            else
            {
                myTable3.addCell(createTextForBody("8)"));myTable3.addCell(createTextForBody("Existing surface on footpath"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(""));
                myTable3.addCell(createEmptyRow(""));
                myTable3.addCell(createEmptyRow(""));
                myTable3.addCell(createEmptyRow(""));
                myTable3.addCell(createEmptyRow(""));
            }
            myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Road Surface"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Length in Mtr."));
            for (int i = 0; i < footPathList.size(); i++) {
                myTable3.addCell(createTextForBody((i+1)+""));
                myTable3.addCell(createTextForBody(footPathList.get(i).getFootpathSurface()));
                myTable3.addCell(createTextForBody(":"));
                myTable3.addCell(createTextForBody(footPathList.get(i).getFootpathLength()));

            }
            myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Total Length"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(df.format(totalFootpl)));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
            myTable3.addCell(createEmptyRow(""));
        }
        // The remaining items run from 10 to 19 only when both totals are positive, otherwise from
        // 9 to 18. With carriageway 2.5 and footpath 3, the dates start at 10; with footpath 3
        // only, the footpath block is item 8 and the dates start at 9.
        if(totalCarriagel>0 && totalFootpl>0){
            myTable3.addCell(createTextForBody("10)"));myTable3.addCell(createTextForBody("Proposed Date of starting"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getProposed_start()));
            myTable3.addCell(createTextForBody("11)"));myTable3.addCell(createTextForBody("Proposed Date of completion"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getProposed_completion()));
            myTable3.addCell(createTextForBody("12)"));myTable3.addCell(createTextForBody("Details of services likely to be damaged during excavation/ trenching work"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getServices_damaged_duringexcavation()));
            // The engineer item spans two table rows: the first ends with the name, and the second
            // has the mobile number in the label column and the office number in the value column,
            // with blank number and colon cells.
            myTable3.addCell(createTextForBody("13)"));myTable3.addCell(createTextForBody("Name of site engineer"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getNameof_site_engineer()));myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Mobile No.: "+model.getMobile_number()));
            myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Office Tel No.:"+model.getTelephone()));

            myTable3.addCell(createTextForBody("14)"));myTable3.addCell(createTextForBody("Quantity of excavated earth to be removed"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getQuantity_of_excavated_earth()+" cubic metre"));
            myTable3.addCell(createTextForBody("15)"));myTable3.addCell(createTextForBody("Location of disposal of excavated earth"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getLocation_of_excavatedearth()));
            // From here on the value column holds a fixed 'Yes / No' for the reader to mark.
            myTable3.addCell(createTextForBody("16)"));myTable3.addCell(createTextForBody("Whether scaled plan showing all above details attached"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
            myTable3.addCell(createTextForBody("17)"));myTable3.addCell(createTextForBody("Whether reconnaissance survey of location for determining the feasibility of trench is to be taken is carried out or not"));
            myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
            myTable3.addCell(createTextForBody("18)"));myTable3.addCell(createTextForBody("Whether traffic police permission is obtained wherever necessary"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
            myTable3.addCell(createTextForBody("19)"));myTable3.addCell(createTextForBody("Whether N.O.C from  Dy.Ch.Eng.(Rd) office is obtained"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
        }
        else {
            myTable3.addCell(createTextForBody("9)"));myTable3.addCell(createTextForBody("Proposed Date of starting"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getProposed_start()));
            myTable3.addCell(createTextForBody("10)"));myTable3.addCell(createTextForBody("Proposed Date of completion"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getProposed_completion()));
            myTable3.addCell(createTextForBody("11)"));myTable3.addCell(createTextForBody("Details of services likely to be damaged during excavation/ trenching work"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getServices_damaged_duringexcavation()));
            myTable3.addCell(createTextForBody("12)"));myTable3.addCell(createTextForBody("Name of site engineer"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getNameof_site_engineer()));myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Mobile No.: "+model.getMobile_number()));
            myTable3.addCell(createTextForBody(""));myTable3.addCell(createTextForBody("Office Tel No.:"+model.getTelephone()));

            myTable3.addCell(createTextForBody("13)"));myTable3.addCell(createTextForBody("Quantity of excavated earth to be removed"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getQuantity_of_excavated_earth()+" cubic metre"));
            myTable3.addCell(createTextForBody("14)"));myTable3.addCell(createTextForBody("Location of disposal of excavated earth"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody(model.getLocation_of_excavatedearth()));
            myTable3.addCell(createTextForBody("15)"));myTable3.addCell(createTextForBody("Whether scaled plan showing all above details attached"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
            myTable3.addCell(createTextForBody("16)"));myTable3.addCell(createTextForBody("Whether reconnaissance survey of location for determining the feasibility of trench is to be taken is carried out or not"));
            myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
            myTable3.addCell(createTextForBody("17)"));myTable3.addCell(createTextForBody("Whether traffic police permission is obtained wherever necessary"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
            myTable3.addCell(createTextForBody("18)"));myTable3.addCell(createTextForBody("Whether N.O.C from  Dy.Ch.Eng.(Rd) office is obtained"));myTable3.addCell(createTextForBody(":"));myTable3.addCell(createTextForBody("Yes / No"));
        }
        document.add(myTable3);

        addEmptyLine(1);
        PdfPTable myTable5 = new PdfPTable(1);
        myTable5.setWidthPercentage(80);
      String str4="      Please examine our above request and kindly permit us to take excavation to repair cable fault/lay our services. Also inform the reinstatement charges to be paid by us.";
        myTable5.addCell(createTextForTitle(str4));
        document.add(myTable5);

        addEmptyLine(1);


        PdfPTable myTable6 = new PdfPTable(1);
        myTable6.setWidthPercentage(80);
        String str52="We also abide by conditions enforce laid down by the Municipal Corporation in this regard.";
        myTable6.addCell(createTextForTitle(str52));
        document.add(myTable6);
        addEmptyLine(2);


        // The footer closes page 1; addPage2 begins a new page after it.
        addFooter(document);
    }



    /**
     * Page 2 holds the drawing scaled to fit within the page margins, with the original,
     * unreplaced intimation number below it.
     */
    private void addPage2(Document document) throws IOException, DocumentException {
        // Forces page 2, so the drawing never shares page 1 with the letter even if page 1 has
        // room left.
        document.newPage();
        PdfPTable myTable5 = new PdfPTable(1);
        myTable5.setWidthPercentage(90);
        // The drawing is stored as Base64 text and decoded to image bytes here; a null drawing
        // throws and aborts the whole PDF.
        Image img5 = Image.getInstance(Base64.decode(model.getDrawfault().getBytes(), Base64.DEFAULT));
        // The bounds are the content area: with zero side margins the width is the full page
        // width, and the height is the page height less the 26 points of top and bottom margin;
        // the aspect ratio is kept.
        img5.scaleToFit(document.right() - document.left(), document.top() - document.bottom());
        myTable5.addCell(img5);
        document.add(myTable5);

        PdfPTable myTable6 = new PdfPTable(1);
        myTable6.setWidthPercentage(90);
        myTable6.addCell(createRowWithCentre("Intimation No :"+model.getIntimationNo()));
        document.add(myTable6);
        addEmptyLine(1);
    }

    /**
     * The blank line is written to the document before either table is added, so it lands above
     * 'Thank you.', which is followed by a two-column row with an empty left cell and the
     * right-aligned signatory title.
     */
    private void addFooter(Document myDocument) throws DocumentException, IOException {

        PdfPTable myTable7 = new PdfPTable(1);
        myTable7.setWidthPercentage(80);
        myTable7.addCell(createTextForTitle("Thank you."));
        addEmptyLine(1);
        PdfPTable myTable = new PdfPTable(2);
        myTable.setWidthPercentage(90);

        myTable.addCell(createTextCell(""));
        myTable.addCell(createTextCell("Div.Head(SZ)"));
        myDocument.add(myTable7);
        myDocument.add(myTable);
    }

    /**
     * Copies the asset into memory in 8 KiB chunks and builds an iText Image from the bytes; a
     * missing asset makes open throw IOException.
     */
    private Image getImageFromAssets(String strImage) throws IOException, BadElementException {

        final AssetManager asset = context.getAssets();
        InputStream is = asset.open(strImage);

        byte[] buffer = new byte[1024*8];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while ((bytesRead = is.read(buffer)) != -1)
            output.write(buffer, 0, bytesRead);
        is.close();

        return Image.getInstance(output.toByteArray());

    }

    /**
     * Appends the requested number of blank lines, wrapped in one outer paragraph, to the doc
     * field.
     */
    private void addEmptyLine(int number)
            throws DocumentException {
        addEmptyLine(new Paragraph(), number);
    }

    /**
     * Each blank line is a nested paragraph holding one space; the outer paragraph receives them
     * all and is then added to doc, not to any document the caller passed elsewhere.
     */
    private void addEmptyLine(Paragraph paragraph, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
        doc.add(paragraph);
    }

    /**
     * First step of the upload chain: sends this job's road details and then, whatever the reply,
     * starts UploadDataAsync from onPostExecute. It relies on the outer class for encryption,
     * modelJobData, METHOD_NAME and dbHelper.
     */
    public class UploadNewRoadAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog stays up through UploadDataAsync and UploadSurfaceData and is dismissed
            // only when one of them ends the chain or an error occurs.
            pdialog = new ProgressDialog(context);
            pdialog.setTitle("Please wait");
            pdialog.setMessage("Uploading data");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            return submitRoadName(args[0]);
        }

        /**
         * Sends the JSON with the payroll number from modelJobData and the global token to the web
         * method ROWAPP_InsertRoadDataintoDB and returns the service's primitive reply as text.
         * Any exception, including a reply that is not a SoapPrimitive, becomes the string Error.
         */
        public String submitRoadName(String jsonarr)
        {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "ROWAPP_InsertRoadDataintoDB");

                request.addProperty("jsonString", jsonarr);
                request.addProperty("payroll_no", modelJobData.getPayrollno());
                request.addProperty("token", Global.token);

                SoapSerializationEnvelope envelope;
                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                // The username and credential both come from entry 52 of their string arrays,
                // decrypted with the shared Encryption instance; an array with fewer than 53
                // entries throws and the method returns Error.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));

                SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", context.MODE_PRIVATE);
                // The server address is saved encrypted under server_ip; it is decrypted, and the
                // service path is appended to form the endpoint.
                String strIP = sharedPreferences.getString("server_ip", "");
                strIP=encryption.decryptOrNull(strIP);

                SoapSerializationEnvelope result = NetworkHelper.call(context,request,envelope,strIP+"/giswebservices/app/easegis/mobileldap/Service.asmx",100000);

                // A null result reaches onPostExecute, where the intimation upload still starts.
                if (result == null) {
                    return null;
                }

                return ((SoapPrimitive) result.getResponse()).toString();
            }
            catch (Exception ex) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // A reply such as Success,42 stores 42 as this job's ROADID; a bare Success or any
                // other reply leaves ROADID unchanged. The check uses contains, so any reply
                // containing that word counts.
                if (result != null && result.contains("Success")) {
                    String road[] = result.split(",");
                    if (road.length > 1) {
                        dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set ROADID = ?" +
                                " where JOBNO=?", new Object[]{road[1], jobID});
                    }
                }
                // Runs for every reply, including Error, so the intimation upload is attempted
                // even when the road call failed.
                new UploadDataAsync(context, jobID, METHOD_NAME, new UploadDataAsync.AsyncResponse() {
                    @Override
                    public void processStarted() {

                    }

                    @Override
                    public void processFinish(String sucess) {
                        // The reply must contain Successful; only then does the surface upload
                        // start, with pdialog left open for it.
                        if(sucess.contains("Successful")) {
                            Toast.makeText(context, "Successfully Created Intimation against the given JOB", Toast.LENGTH_SHORT).show();
                            new UploadSurfaceData().execute(dbHelper.fetchSurfaceDetailstoSubmit(jobID).toString());
                        } else {
                            // Intimation failure ends the chain: the dialog is closed, the button
                            // re-enabled and SUBMIT_TO_SERVER reset to 0 for this job.
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }

                            btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                            btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                            btnPDF.setClickable(true);
                            btnPDF.setEnabled(true);
                            // update flag
                            dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0'" +
                                    " where JOBNO=?", new Object[]{jobID});

                            Toast.makeText(context, "Failure in creating Intimation please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                }).execute();

            } catch (Exception e) {
                // An exception while starting the next step only closes the dialog and shows a
                // generic message; the button is left as it was.
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

            }


        }
    }


    /**
     * Loads the service_username resource array into a new modifiable list on each call; the
     * uploads decrypt entry 52 of it.
     */
    public ArrayList<String> getServiceUsername(){
        String[] stringArray = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> cipherTextList = new ArrayList<>(Arrays.asList(stringArray));

        return cipherTextList;
    }

    /**
     * Same as getServiceUsername but for the service_pass array, read at the same index 52.
     */
    public ArrayList<String> getServiceCredential(){
        String[] stringArray = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> cipherTextList = new ArrayList<>(Arrays.asList(stringArray));

        return cipherTextList;
    }

    /**
     * Same call pattern as submitRoadName, but for ROWAPP_InsertDataintoSurfaceDetailsDB and with
     * the payroll number from Global.payroll instead of modelJobData. It returns null for a null
     * envelope and Error for any exception, and neither passes the success check in
     * UploadSurfaceData.
     */
    public String uploadSurfaceData(String jsonarr) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "ROWAPP_InsertDataintoSurfaceDetailsDB");

            request.addProperty("jsonString", jsonarr);
            request.addProperty("payroll_no", Global.payroll);
            request.addProperty("token", Global.token);
            SoapSerializationEnvelope envelope;
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));

            SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", context.MODE_PRIVATE);
            String sIP = sharedPreferences.getString("server_ip", "");
            sIP=encryption.decryptOrNull(sIP);
            SoapSerializationEnvelope result = NetworkHelper.call(context, request, envelope,sIP+"/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (result == null) {
                return null;
            }

            return ((SoapPrimitive) result.getResponse()).toString();
        } catch (Exception ex) {
            return "Error";
        }
    }

    /**
     * Last step of the chain: runs uploadSurfaceData off the main thread, and onPostExecute
     * dismisses the shared pdialog before checking the result.
     */
    public class UploadSurfaceData extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            return uploadSurfaceData(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // Unlike the earlier steps, this needs the whole reply to equal success, ignoring
                // case: Success passes, Success,1 does not.
                if("success".equalsIgnoreCase(result)) {
                    Toast.makeText(context, "Surface data saved Successfully", Toast.LENGTH_SHORT).show();
                    Utils.globalJobID = jobID;
                    // The flags are set before the viewer opens; the same job row is deleted at
                    // the end of the block below, once the viewer is shown.
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0'" +
                            " where JOBNO=?", new Object[]{jobID});
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '1'" +
                            " where JOBNO=?", new Object[]{jobID});

                    // onPostExecute already runs on the main thread, so runOnUiThread runs this
                    // block at once.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Full-screen, non-cancelable viewer dialog; only its close button
                            // dismisses it.
                            final Dialog pdfDialog = new Dialog(context);
                            pdfDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            pdfDialog.setContentView(R.layout.row_pdf_display);
                            pdfDialog.setCanceledOnTouchOutside(false);
                            pdfDialog.setCancelable(false);
                            pdfDialog.show();
                            pdfDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            pdfView = (PDFView) pdfDialog.findViewById(R.id.row_pdfView);
                            Button btnFinish = (Button) pdfDialog.findViewById(R.id.row_pdf_close);
                            FloatingActionButton floatShareIcon = pdfDialog.findViewById(R.id.floatShareIcon);
                            TextView text = (TextView) pdfDialog.findViewById(R.id.txtDispIntimation);
                            // Shows the slash-replaced number, the same text as the file name.
                            text.setText(intimationNo);

                            try {
                                // Horizontal swiping with spacing of 10 between pages and a scroll
                                // handle; load errors are swallowed so the dialog and its buttons
                                // still work.
                                pdfView.fromFile(file).
                                        defaultPage(0).
                                        enableAnnotationRendering(true).
                                        enableSwipe(true).
                                        swipeHorizontal(true).
                                        scrollHandle(new DefaultScrollHandle(context)).spacing(10).load();

                            } catch (Exception e) {
                            }

                            btnFinish.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {

                                    pdfDialog.dismiss();
                                }
                            });

                            floatShareIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentShareFile = new Intent();
                                    intentShareFile.setAction(Intent.ACTION_SEND);
                                    intentShareFile.setType("application/pdf");
                                    // Shares the file through the same FileProvider authority
                                    // openPdf uses, with read permission granted to the receiving
                                    // app.
                                    intentShareFile.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file));
                                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(Intent.createChooser(intentShareFile, "Share PDF"));
                                }
                            });

                            // The job row is removed from ROW_INTIMATION_DETAILS once the viewer
                            // is up; the PDF file in Downloads is kept.
                            dbHelper.getOrdersDB().execSQL("delete from ROW_INTIMATION_DETAILS" +
                                    " where JOBNO=?", new Object[]{jobID});

                        }});

                }else
                {
                    // Surface failure: the button is re-enabled and SUBMIT_TO_SERVER reset to 0;
                    // the ROADID and the intimation upload from earlier steps are not undone here.
                    btnPDF.setBackground(context.getResources().getDrawable(R.drawable.button_cornersnew));
                    btnPDF.setTextColor(context.getResources().getColor(R.color.white));
                    btnPDF.setClickable(true);
                    btnPDF.setEnabled(true);
                    // update flag
                    dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_TO_SERVER = '0'" +
                            " where JOBNO=?", new Object[]{jobID});
                    Toast.makeText(context, "Fail to send surface data to server,please try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception, including a null pdialog, ends here with its message shown as a
                // toast; the button is not restored on this path.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }
    }
}
