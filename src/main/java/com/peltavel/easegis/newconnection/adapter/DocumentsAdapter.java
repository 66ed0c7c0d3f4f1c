/*
 * Lists submitted documents as numbered, underlined links and opens a tapped one in a pop-up
 * dialog. Three parallel lists supply each row's name, format and link by position. The dialog
 * picks its viewer from the format. IMAGE loads the link in a WebView, and PDF downloads the bytes
 * on a background thread and renders them in a PDFView. Any other non-empty format shows the link
 * through an online viewer in the WebView. The adapter is the PDFView's page, load and error
 * listener, and the page it last reported becomes the starting page of the next PDF opened.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentDocumentSubmitted;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.MyView> implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    Context context;

    /**
     * The three lists are read at the same position, so they must have the same length and order;
     * the item count follows listofName.
     */
    private ArrayList<String> listofName;
    private ArrayList<String> listofDocFormat;
    private ArrayList<String> listofLink;

    FragmentDocumentSubmitted fm;

    public DocumentsAdapter(Context context, ArrayList<String> listofNM, ArrayList<String> listoDocFormat, ArrayList<String> listofLink, FragmentDocumentSubmitted fm) {
        this.context = context;
        this.listofName = listofNM;
        this.listofDocFormat = listoDocFormat;
        this.listofLink = listofLink;
        this.fm = fm;
        dbHelper = new DBHelper(this.context);
    }

    public static class MyView extends RecyclerView.ViewHolder {

        public TextView txtDocs;


        public MyView(View view) {
            super(view);
            txtDocs =  view.findViewById(R.id.txtDocs);
        }
    }

    ProgressDialog pd;

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.textview_docs, parent, false);
            return new MyView(itemView);


    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
    try{

        // Numbering is one-based: position 0 with the name "ID Proof" shows "1) ID Proof".
        holder.txtDocs.setText((position + 1) + ") " + listofName.get(position));
        holder.txtDocs.setPaintFlags(holder.txtDocs.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listener captures this row's position and opens the dialog for that row's format and
        // link.
        holder.txtDocs.setOnClickListener((View.OnClickListener) v -> {
            try {
                openDialogtoDisplayDocument(listofDocFormat.get(position), listofLink.get(position));
            } catch (MalformedURLException e) {
            }
        });

    }catch (Exception e){}



    }
    /**
     * Holds the PDF view of the most recently opened dialog; loadComplete reads it.
     */
    PDFView pdfView;
    DBHelper dbHelper;

    @Override
    public int getItemCount() {
        return listofName.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Builds and shows a fresh dialog on every call; errors in the viewer branches are swallowed,
     * so the dialog still opens, possibly empty.
     */
    public void openDialogtoDisplayDocument(String docFormat, String docLink) throws MalformedURLException {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.document_popup_dialog);
        // Taps outside the dialog do not close it; the close button dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        WebView myWebView = dialog.findViewById(R.id.webViewforDoc);

         pdfView =  dialog.findViewById(R.id.pdfView);

        myWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = myWebView.getSettings();
        // The WebView may load network content only, not local files or content providers.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        myWebView.getSettings().setUseWideViewPort(true);

        // With a null or empty format nothing is loaded, and the dialog opens with both views in
        // their layout's default state.
        if (docFormat != null) {
            try {
                if (!docFormat.isEmpty()) {
                    if (docFormat.equalsIgnoreCase("IMAGE")) {
                        pdfView.setVisibility(View.GONE);
                        myWebView.setVisibility(View.VISIBLE);
                        myWebView.loadUrl(docLink);

                    } else if (docFormat.equalsIgnoreCase("PDF")) {

                        myWebView.setVisibility(View.GONE);
                        pdfView.setVisibility(View.VISIBLE);

                        // The download runs on a background thread, and the viewer loads once it
                        // finishes.
                        URL url = new URL(docLink);
                        // This final local copy lets the background thread post to this dialog's
                        // view even if another dialog replaces the pdfView field in the meantime.
                        final PDFView shownPdfView = pdfView;

                        new Thread(() -> {
                        final ByteArrayOutputStream os = new ByteArrayOutputStream();
                        InputStream is = null;
                        try {
                            is = url.openStream();
                            byte[] byteChunk = new byte[4096];
                            int n;

                            // Reads in 4096-byte chunks until read returns -1 at the end of the
                            // stream.
                            while ((n = is.read(byteChunk)) > 0) {
                                os.write(byteChunk, 0, n);
                            }
                        } catch (IOException e) {
                            // a failed download still shows whatever bytes were read
                        } finally {
                            if (is != null) {
                                try { is.close(); } catch (IOException ignored) { }
                            }
                        }

                        // post runs the load on the UI thread, where views must be touched.
                        // defaultPage uses the adapter-wide pageNumber, so if the last PDF was
                        // left on page index 3, the next one opens on index 3.
                        shownPdfView.post(() -> shownPdfView.fromBytes(os.toByteArray())
                                .defaultPage(pageNumber)
                                .onPageChange(this)
                                .enableAnnotationRendering(true)
                                .onLoad(this)
                                .enableSwipe(true)
                                .swipeHorizontal(true)
                                .scrollHandle(new DefaultScrollHandle(context))
                                .spacing(10)
                                .onPageError(this)
                                .swipeHorizontal(true)
                                .load());
                        }).start();


                    } else {
                        pdfView.setVisibility(View.GONE);
                        myWebView.setVisibility(View.VISIBLE);
                        // URLEncoder turns the link into a single query value: spaces become + and
                        // & becomes %26, so a link like "a b&c" is sent as "a+b%26c".
                        String ext = "https://drive.google.com/gview?embedded=true&url=" + URLEncoder.encode(docLink, "UTF-8");

                        myWebView.loadUrl(ext);
                    }
                }
            } catch (Exception e) {
            }
        }

        Button btnclose = dialog.findViewById(R.id.button_close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Last page index reported by any PDF shown through this adapter; starts at 0.
     */
    Integer pageNumber = 0;

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;

    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();

        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Depth-first walk of the bookmark tree; sep gains one dash per level, starting as a single
     * dash for the top level.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

}
