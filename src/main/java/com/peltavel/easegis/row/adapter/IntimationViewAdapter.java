/*
 * Lists intimations as numbered, underlined links, and tapping one opens a full-screen dialog that
 * decodes that row's Base64 PDF string and shows it in a PDF viewer. The dialog has a close button
 * and a share button. The share button sends the file at the model's stored path through a
 * FileProvider URI, not the decoded bytes. The adapter is registered as the viewer's page-change
 * and page-error listener. So the pdfView and pageNumber fields always refer to the dialog opened
 * most recently.
 */
package com.peltavel.easegis.row.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.row.model.IntimationModel;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntimationViewAdapter extends RecyclerView.Adapter<IntimationViewAdapter.MyView> implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    Context context;
    private ArrayList<IntimationModel> listofIntimations;

    /**
     * Viewer inside the most recently opened dialog; each openDialogtoDisplayDocument call
     * replaces it, and loadComplete reads from it.
     */
    PDFView pdfView;

    /**
     * The last page reported by onPageChanged. It is reset to the first page each time a dialog
     * opens, so every document starts at its first page.
     */
    Integer pageNumber = 0;

    /**
     * Keeps the caller's list itself, not a copy, so binding and the dialogs read whatever that
     * list holds at the time.
     */
    public IntimationViewAdapter(Context context, ArrayList<IntimationModel> modelArrayList) {
        this.context = context;
        listofIntimations = modelArrayList;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_intimation_view, parent, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int postion) {
        try {
            // Display numbers are one-based: position 0 shows as "1)" followed by two spaces and
            // the intimation number.
            int number = postion+1;
            holder.txt_Intimation.setText(number+")" + "  " +listofIntimations.get(postion).getIntimationNo());
            // OR-ing adds the underline flag while keeping the flags the TextView already has.
            holder.txt_Intimation.setPaintFlags(holder.txt_Intimation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Each bind sets a new listener, replacing the old one on a recycled holder; the
            // position and PDF string are read from the list when the row is tapped.
            holder.txt_Intimation.setOnClickListener(view ->
                    openDialogtoDisplayDocument(postion, listofIntimations.get(postion).getPdfString()));
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return listofIntimations.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class MyView extends RecyclerView.ViewHolder {
        public TextView txt_Intimation ;
        public MyView(@NonNull View itemView) {
            super(itemView);
            txt_Intimation = itemView.findViewById(R.id.txtOfIntimation);
        }
    }

    /**
     * position indexes listofIntimations for both the title and the shared file, while pdfStr
     * carries the Base64 data that is shown. The dialog can only be closed with its close button,
     * because back and outside touches are disabled.
     */
    public void openDialogtoDisplayDocument(final int position, String pdfStr ){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.row_pdf_display);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button btn_close = dialog.findViewById(R.id.row_pdf_close);
        pdfView = dialog.findViewById(R.id.row_pdfView);

        TextView txtIntimation = dialog.findViewById(R.id.txtDispIntimation);
        FloatingActionButton floatShareIcon = dialog.findViewById(R.id.floatShareIcon);

        txtIntimation.setText(listofIntimations.get(position).getIntimationNo());

        try {
            // Rendering failures for single pages go to onPageError; a missing or malformed Base64
            // string, or an exception from building the load, shows a message and the dialog does
            // not open.
            byte[] decodedString = Base64.decode(pdfStr, Base64.DEFAULT);
            pageNumber = 0;
            // Passing this adapter to onPageChange and onPageError routes the callbacks from this
            // viewer to the shared pageNumber field and onPageError.
            pdfView.fromBytes(decodedString)
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(true)
                    .scrollHandle(new DefaultScrollHandle(context))
                    .spacing(10) // in dp
                    .onPageError(this)
                    .load();
        }catch (Exception e){
            Toast.makeText(context, "Unable to open the document", Toast.LENGTH_SHORT).show();
            return;
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        floatShareIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try{
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    // getUriForFile throws if the file lies outside the provider's configured
                    // paths; the catch below then logs it, and no chooser appears.
                    File file = new File(listofIntimations.get(position).getPdfFile());
                    Uri uri;
                    // The authority string has to match the FileProvider declared for this app, or
                    // no URI is produced.
                    uri = FileProvider.getUriForFile(context, "com.peltavel.easegis.fileprovider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(Intent.createChooser(shareIntent, "Share PDF"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Reached only when decoding and starting the load succeeded, so a failed document never
        // shows an empty dialog.
        dialog.show();

    }
    @Override
    public void onPageChanged(int page, int pageCount) {
        // Records the current page of the open document.
        pageNumber = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        // Takes the table of contents from the current pdfView and starts the walk with "-" as the
        // depth marker.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the bookmark tree recursively.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                // Each level down appends one "-", so children of top-level bookmarks get "--" and
                // their children get "---".
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }

}
