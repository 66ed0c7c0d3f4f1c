/*
 * Dialog that shows a Base64-encoded image and, when the image is tapped, opens
 * CPreviewScreenActivity with the same job details. onCreateView copies the image string and
 * fifteen job fields from the fragment arguments into public fields. It then decodes the image
 * with CUtils.decodeBase64ToBitmap and sets a click listener. The listener copies those fifteen
 * fields back into intent extras under the same keys, so the preview activity receives exactly
 * what this dialog was given, plus a flag marking this launch path.
 */
package com.peltavel.easegis.ltptwo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.CPreviewScreenActivity;
import com.peltavel.easegis.ltptwo.utils.CUtils;

public class  FPresentImage  extends DialogFragment  {

    /**
     * Empty by default, but Bundle.getString returns null for a missing key, so arguments without
     * "imageSrc" overwrite it with null before decoding.
     */
    public String m_strImageSrc = "";

    /**
     * Each preview field mirrors one argument key and is forwarded unchanged as the extra with
     * that key. All of them stay null when the dialog has no arguments.
     */
    public String m_strPreviewOrderNo;
    public String m_strPreviewAddress;
    public String m_strPreviewZone;
    public String m_strPreviewLocation;
    public String m_strPreviewAddressOfOrderedLocation;
    public String m_strPreviewJobStatus;
    public String m_strPreviewGatewayNo;
    public String m_strPreviewCancellationReason;
    public String m_strPreviewCommunicationStatus;
    public String m_strPreviewInstallationPhoto;
    public String m_strPreviewSiteAddress;
    public String m_strPreviewSiteAddressLatitudeLongitude;
    public String m_strPreviewAddressOne;
    public String m_strPreviewAddressTwo;
    public String m_strPreviewAddressThree;


    /**
     * Public and assigned only in onCreateView, so it is null until the dialog's view has been
     * created.
     */
    public ImageView imageView;


    public FPresentImage() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_f_present_image, container, false);

        imageView = rootView.findViewById(R.id.idImgVw);

        Bundle bundle = this.getArguments();
        // Without arguments, every preview field stays null and the image source keeps its empty
        // default.
        if (bundle != null) {

            m_strPreviewOrderNo = bundle.getString("order_no");
            m_strPreviewAddress = bundle.getString("address");
            m_strPreviewZone = bundle.getString("zone");
            m_strPreviewLocation = bundle.getString("location");
            m_strPreviewAddressOfOrderedLocation = bundle.getString("addressLocation");
            m_strPreviewJobStatus = bundle.getString("job_status");
            m_strPreviewGatewayNo = bundle.getString("gateway_no");
            m_strPreviewCancellationReason = bundle.getString("cancellation_reason");
            m_strPreviewCommunicationStatus = bundle.getString("communication_status");
            m_strPreviewInstallationPhoto = bundle.getString("installation_photo");
            m_strPreviewSiteAddress = bundle.getString("site_address");
            m_strPreviewSiteAddressLatitudeLongitude = bundle.getString("site_address_lat_long");
            m_strPreviewAddressOne = bundle.getString("address_one");
            m_strPreviewAddressTwo = bundle.getString("address_two");
            m_strPreviewAddressThree = bundle.getString("address_three");
            m_strImageSrc = bundle.getString("imageSrc");
        }
        // Decoding runs whether or not arguments were supplied; what CUtils returns for an empty
        // or null string decides what the dialog shows.
        imageView.setImageBitmap(CUtils.decodeBase64ToBitmap(m_strImageSrc));

        //open image view in full screen
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host activity is the intent's context. The fields are read when the tap
                // happens, so any values assigned to the public fields after creation are the ones
                // sent.
                Intent  imageScreenPreview = new Intent(getActivity(), CPreviewScreenActivity.class);

                imageScreenPreview.putExtra("order_no",m_strPreviewOrderNo);
                imageScreenPreview.putExtra("address",m_strPreviewAddress);
                imageScreenPreview.putExtra("zone",m_strPreviewZone);
                imageScreenPreview.putExtra("location",m_strPreviewLocation);
                imageScreenPreview.putExtra("addressLocation",m_strPreviewAddressOfOrderedLocation);
                imageScreenPreview.putExtra("job_status",m_strPreviewJobStatus);
                imageScreenPreview.putExtra("gateway_no",m_strPreviewGatewayNo);
                imageScreenPreview.putExtra("cancellation_reason",m_strPreviewCancellationReason);
                imageScreenPreview.putExtra("communication_status",m_strPreviewCommunicationStatus);
                imageScreenPreview.putExtra("installation_photo",m_strPreviewInstallationPhoto);
                imageScreenPreview.putExtra("site_address",m_strPreviewSiteAddress);
                imageScreenPreview.putExtra("site_address_lat_long",m_strPreviewSiteAddressLatitudeLongitude);
                imageScreenPreview.putExtra("address_one",m_strPreviewAddressOne);
                imageScreenPreview.putExtra("address_two",m_strPreviewAddressTwo);
                imageScreenPreview.putExtra("address_three",m_strPreviewAddressThree);

                // This marker extra, with the value "Yes", is added only on this path and lets the
                // receiving activity tell this launch apart from others.
                imageScreenPreview.putExtra("KeyImageDialogFragment","Yes");                     //dialogfragment

                // Nothing here dismisses the dialog first, so it remains in its host activity
                // while the preview activity opens on top.
                startActivity(imageScreenPreview);
            }
        });

        return  rootView;
    }

}
