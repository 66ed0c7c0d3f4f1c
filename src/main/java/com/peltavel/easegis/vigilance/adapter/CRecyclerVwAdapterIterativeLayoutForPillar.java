/*
 * Shows confirmed pillar records in a RecyclerView, where each list entry is a single
 * comma-separated string. At bind time the string is split, the first nine values go into text
 * views, and the last six are decoded from Base64 into bitmaps for three before-photos and three
 * after-photos. The row number shown is derived from the adapter position, not taken from the
 * data.
 */
package com.peltavel.easegis.vigilance.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;

import java.util.ArrayList;
import java.util.List;

public class CRecyclerVwAdapterIterativeLayoutForPillar extends RecyclerView.Adapter<CRecyclerVwAdapterIterativeLayoutForPillar.CViewHolder>
{
    /**
     * Holds the split fields of whichever row was bound last, because every bind overwrites it.
     * Reading it from outside therefore gives the most recently bound row, which depends on
     * scrolling and not on any particular position.
     */
    public String[] m_strArrOfConfirmedPillarDetails;
    /**
     * The initial empty list is replaced by the constructor argument, so the adapter works on the
     * caller's own list object.
     */
    public List<String> m_listOfStrCollection = new ArrayList<>();

    public CRecyclerVwAdapterIterativeLayoutForPillar(List<String> in_listOfStrCollection)
    {
        this.m_listOfStrCollection = in_listOfStrCollection;
    }

    @NonNull
    @Override
    public CRecyclerVwAdapterIterativeLayoutForPillar.CViewHolder onCreateViewHolder(@NonNull ViewGroup in_ViewGroup, int in_ViewType)
    {
        View view = LayoutInflater.from(in_ViewGroup.getContext()).inflate(R.layout.c_layout_iterative_pillar, in_ViewGroup, false);
        return new CViewHolder(view);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input.
     * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, and
     * passing that null to setImageBitmap leaves the ImageView without an image.
     */
    public Bitmap decodeBase64ToBitmap(String in_strBase64)
    {
        byte[] decodedByte = Base64.decode(in_strBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    @Override
    public void onBindViewHolder(@NonNull CRecyclerVwAdapterIterativeLayoutForPillar.CViewHolder in_ViewHolder, int in_position)
    {
        // Each entry holds nine pillar fields followed by six Base64 photos, comma separated
        m_strArrOfConfirmedPillarDetails = m_listOfStrCollection.get(in_position).split(",", -1);

        // The serial number is one-based, so position 0 shows "1" and position 4 shows "5".
        in_ViewHolder.m_textVwSrNo.setText(String.valueOf(in_position+1));
        in_ViewHolder.m_textVwPillarNo.setText(m_strArrOfConfirmedPillarDetails[0]);
        in_ViewHolder.m_textVwSubstationName.setText(m_strArrOfConfirmedPillarDetails[1]);
        in_ViewHolder.m_textVwPillarNos.setText(m_strArrOfConfirmedPillarDetails[2]);
        in_ViewHolder.m_textVwAddPillarNo.setText(m_strArrOfConfirmedPillarDetails[3]);
        in_ViewHolder.m_textVwDirectSupplyAmpLoad.setText(m_strArrOfConfirmedPillarDetails[4]);
        in_ViewHolder.m_textVwKgOfWireRemoved.setText(m_strArrOfConfirmedPillarDetails[5]);
        in_ViewHolder.m_textVwPillarLock.setText(m_strArrOfConfirmedPillarDetails[6]);
        in_ViewHolder.m_textVwPillarDoor.setText(m_strArrOfConfirmedPillarDetails[7]);
        in_ViewHolder.m_textVwTypeOfPillar.setText(m_strArrOfConfirmedPillarDetails[8]);

        // Indices 9 to 11 become the before-photos and 12 to 14 the after-photos. All six images
        // are decoded again each time a row is bound, including when a recycled row scrolls back
        // into view, because no bitmap is kept between binds.
        Bitmap bitmapBeforeImgOne = decodeBase64ToBitmap(m_strArrOfConfirmedPillarDetails[9]);
        Bitmap bitmapBeforeImgTwo = decodeBase64ToBitmap(m_strArrOfConfirmedPillarDetails[10]);
        Bitmap bitmapBeforeImgThree = decodeBase64ToBitmap(m_strArrOfConfirmedPillarDetails[11]);
        Bitmap bitmapAfterImgOne = decodeBase64ToBitmap(m_strArrOfConfirmedPillarDetails[12]);
        Bitmap bitmapAfterImgTwo = decodeBase64ToBitmap(m_strArrOfConfirmedPillarDetails[13]);
        Bitmap bitmapAfterImgThree = decodeBase64ToBitmap(m_strArrOfConfirmedPillarDetails[14]);

        in_ViewHolder.m_imgVwBeforePhotoOne.setImageBitmap(bitmapBeforeImgOne);
        in_ViewHolder.m_imgVwBeforePhotoTwo.setImageBitmap(bitmapBeforeImgTwo);
        in_ViewHolder.m_imgVwBeforePhotoThree.setImageBitmap(bitmapBeforeImgThree);
        in_ViewHolder.m_imgVwAfterPhotoOne.setImageBitmap(bitmapAfterImgOne);
        in_ViewHolder.m_imgVwAfterPhotoTwo.setImageBitmap(bitmapAfterImgTwo);
        in_ViewHolder.m_imgVwAfterPhotoThree.setImageBitmap(bitmapAfterImgThree);
    }

    @Override
    public int getItemCount()
    {
        // There is one row per string in the list, and an empty list shows no rows.
        return m_listOfStrCollection.size();
    }

    /**
     * The holder looks up the ten text views and six image views once per inflated row. Each id
     * must exist in c_layout_iterative_pillar, otherwise findViewById returns null and the first
     * setText or setImageBitmap on that field fails.
     */
    public class CViewHolder extends RecyclerView.ViewHolder
    {
        TextView m_textVwSrNo, m_textVwPillarNo, m_textVwSubstationName, m_textVwPillarNos, m_textVwAddPillarNo, m_textVwDirectSupplyAmpLoad, m_textVwKgOfWireRemoved, m_textVwPillarLock, m_textVwPillarDoor, m_textVwTypeOfPillar;
        ImageView m_imgVwBeforePhotoOne, m_imgVwBeforePhotoTwo, m_imgVwBeforePhotoThree, m_imgVwAfterPhotoOne, m_imgVwAfterPhotoTwo, m_imgVwAfterPhotoThree;

        public CViewHolder(@NonNull View inView)
        {
            super(inView);

            m_textVwSrNo = inView.findViewById(R.id.idPreviewSrNo);
            m_textVwPillarNo = inView.findViewById(R.id.idPreviewPillarNo);
            m_textVwSubstationName = inView.findViewById(R.id.idPreviewSubstationName);
            m_textVwPillarNos = inView.findViewById(R.id.idPreviewPillarNos);
            m_textVwAddPillarNo = inView.findViewById(R.id.idPreviewAddPillarNo);
            m_textVwDirectSupplyAmpLoad = inView.findViewById(R.id.idPreviewDirectSupplyAmpLoad);
            m_textVwKgOfWireRemoved = inView.findViewById(R.id.idPreviewKgOfWireRemoved);
            m_textVwPillarLock = inView.findViewById(R.id.idPreviewPillarLock);
            m_textVwPillarDoor = inView.findViewById(R.id.idPreviewPillarDoor);
            m_textVwTypeOfPillar = inView.findViewById(R.id.idPreviewTypeOfPillar);

            m_imgVwBeforePhotoOne = inView.findViewById(R.id.idPreviewBeforeImgOne);
            m_imgVwBeforePhotoTwo = inView.findViewById(R.id.idPreviewBeforeImgTwo);
            m_imgVwBeforePhotoThree = inView.findViewById(R.id.idPreviewBeforeImgThree);
            m_imgVwAfterPhotoOne = inView.findViewById(R.id.idPreviewAfterImgOne);
            m_imgVwAfterPhotoTwo = inView.findViewById(R.id.idPreviewAfterImgTwo);
            m_imgVwAfterPhotoThree = inView.findViewById(R.id.idPreviewAfterImgThree);
        }
    }
}
