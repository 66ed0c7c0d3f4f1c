/*
 * Lists intimations as numbered, underlined labels. A tap opens a full-screen dialog that decodes
 * the intimation's Base64 PDF and renders it with the pdfviewer library, and offers a share button
 * that sends the intimation's stored file through a FileProvider. The adapter itself is the
 * library's page-change, load-complete and page-error listener. For that reason pdfView and
 * pageNumber always describe the most recently opened dialog. The row position captured at bind
 * time picks both the dialog header and the file to share.
 */
package com.peltavel.easegis.row_egis.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.peltavel.easegis.row_egis.model.IntimationModel;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntimationViewAdapter extends RecyclerView.Adapter<IntimationViewAdapter.MyView> implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    Context context;
    /**
     * Assigned each time a dialog opens and read by loadComplete; it stays null until the first
     * dialog is opened.
     */
    PDFView pdfView;
    /**
     * Holds the last page reported by onPageChanged. It is reset to the first page each time a
     * dialog opens, so every document starts at its first page.
     */
    Integer pageNumber = 0;

    private ArrayList<IntimationModel> listofIntimations;


    public static class MyView extends RecyclerView.ViewHolder {

        public TextView txt_Intimation;

        public MyView(View v) {
            super(v);
            txt_Intimation = (TextView) v.findViewById(R.id.txtOfIntimation);
        }
    }

    public IntimationViewAdapter(Context context, ArrayList<IntimationModel> list_IntimationsList) {
        this.context = context;
        this.listofIntimations = list_IntimationsList;
    }


    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_intimation_view, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        // Any exception while binding is ignored, which can leave a row without its text or click
        // listener.
        try {
            // Numbering starts at 1, so position 0 shows as "1)  " followed by the intimation
            // number.
            holder.txt_Intimation.setText((position + 1) + ")  " + listofIntimations.get(position).getIntimationNo());
            // ORing in UNDERLINE_TEXT_FLAG keeps whatever paint flags the view already had.
            holder.txt_Intimation.setPaintFlags(holder.txt_Intimation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);//to set text underline

            holder.txt_Intimation.setOnClickListener(view -> {
                // Dialog code for display of the intimation PDF
                openDialogtoDisplayDocument(position,listofIntimations.get(position).getPdfString());
            });
        } catch (Exception e) {
        }
    }



    @Override
    public int getItemCount() {
        return listofIntimations.size();
    }

    /**
     * Returns the default type, so every row uses one layout and onCreateViewHolder ignores
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    // Dialog code for display of the intimation PDF
    public void openDialogtoDisplayDocument(int position, String base64Str) {
        // Back presses and outside touches are disabled below, so the close button is the only way
        // to dismiss this full-screen dialog.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.row_pdf_display);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Kept in the field so loadComplete can query the view that is showing the document.
        pdfView = dialog.findViewById(R.id.row_pdfView);

        TextView txt_pdf_header = dialog.findViewById(R.id.txtDispIntimation);

        FloatingActionButton floatShareIcon = dialog.findViewById(R.id.floatShareIcon);

        txt_pdf_header.setText(listofIntimations.get(position).getIntimationNo());

        try {
            // Base64.DEFAULT decodes standard Base64. A missing or malformed string, or any exception
            // thrown while configuring or loading the PDF, shows a message and the dialog does
            // not open.
            byte[] pdfAsBytes = Base64.decode(base64Str, Base64.DEFAULT);
            pageNumber = 0;
            // Pages are swiped horizontally with spacing of 10 between them; page changes go to
            // onPageChanged and page render errors to onPageError on this adapter.
            pdfView.fromBytes(pdfAsBytes)
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .scrollHandle(new DefaultScrollHandle(context))
                    .spacing(10)
                    .onPageError(this)
                    .load();
        } catch (Exception e) {
            Toast.makeText(context, "Unable to open the document", Toast.LENGTH_SHORT).show();
            return;
        }

        Button row_pdf_close = dialog.findViewById(R.id.row_pdf_close);
        row_pdf_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        floatShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("application/pdf");
                    // Shares the path from getPdfFile, not the decoded bytes shown. If the file
                    // lies outside the paths this FileProvider authority exposes, getUriForFile
                    // throws, and the catch only prints the stack trace.
                    File file = new File(listofIntimations.get(position).getPdfFile());
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,"com.peltavel.easegis.fileprovider",file));
                    // A chooser lets the user pick the receiving app each time.
                    context.startActivity(Intent.createChooser(share, "Share PDF"));
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // The dialog is shown only after both button listeners are attached.
        dialog.show();
    }

    // Override method of PDFView
    @Override
    public void onPageChanged(int page, int pageCount) {
        // Records the current page of the open document.
        pageNumber = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();

        // Starts the bookmark walk at the top level with a one-dash separator.
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Recurses depth first into bookmarks that have children, adding one dash to the separator for
     * each level down; bookmarks without children are passed over.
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
