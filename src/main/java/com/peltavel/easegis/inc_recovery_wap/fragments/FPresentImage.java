/*
 * A dialog that shows one image decoded from a Base64 string in its arguments. The same arguments
 * carry fifteen order-detail strings, which are copied into fields. When the image is tapped,
 * those strings are forwarded unchanged, under the same keys, to CPreviewScreenActivity together
 * with a "KeyImageDialogFragment" extra. Data flows one way only: arguments into fields, then
 * fields into the intent's extras. Nothing else is stored or returned.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.activity.CPreviewScreenActivity;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

public class FPresentImage extends DialogFragment {

    public ImageView imageView;
    /**
     * In this combined declaration only m_strImageSrc gets an initial value, the empty string;
     * every other field starts as null.
     */
    public String m_strPreviewOrderNo, m_strPreviewAddress, m_strPreviewZone, m_strPreviewLocation,
            m_strPreviewAddressOfOrderedLocation, m_strPreviewJobStatus,
            m_strPreviewGatewayNo, m_strPreviewCancellationReason, m_strPreviewCommunicationStatus,
            m_strPreviewInstallationPhoto, m_strPreviewSiteAddress, m_strPreviewSiteAddressLatitudeLongitude,
            m_strPreviewAddressOne, m_strPreviewAddressTwo, m_strPreviewAddressThree, m_strImageSrc = "";

    /**
     * Because the constructor takes nothing, the image and order details must be supplied with
     * setArguments before the dialog is shown.
     */
    public FPresentImage() {
        // Empty constructor is required for DialogFragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_f_present_image, container, false);

        imageView = (ImageView) view.findViewById(R.id.idImgVw);
        Bundle extras = getArguments();

        // Without arguments, every detail field stays null and the image source stays empty, so
        // the extras sent on tap are all null.
        if (extras != null) {
            m_strPreviewOrderNo = extras.getString("order_no");
            m_strPreviewAddress = extras.getString("address");
            m_strPreviewZone = extras.getString("zone");
            m_strPreviewLocation = extras.getString("location");
            m_strPreviewAddressOfOrderedLocation = extras.getString("addressLocation");
            m_strPreviewJobStatus = extras.getString("job_status");
            m_strPreviewGatewayNo = extras.getString("gateway_no");
            m_strPreviewCancellationReason = extras.getString("cancellation_reason");
            m_strPreviewCommunicationStatus = extras.getString("communication_status");
            m_strPreviewInstallationPhoto = extras.getString("installation_photo");
            m_strPreviewSiteAddress = extras.getString("site_address");
            m_strPreviewSiteAddressLatitudeLongitude = extras.getString("site_address_lat_long");
            m_strPreviewAddressOne = extras.getString("address_one");
            m_strPreviewAddressTwo = extras.getString("address_two");
            m_strPreviewAddressThree = extras.getString("address_three");

            // Bundle.getString returns null for a missing key, so an absent "imageSrc" replaces
            // the empty default with null.
            m_strImageSrc = extras.getString("imageSrc");
        }
        // Runs even when no arguments arrived, so the decoder can receive an empty string or null.
        imageView.setImageBitmap(CUtils.decodeBase64ToBitmap(m_strImageSrc));

        // Uses the same key names that were read from the arguments, so the preview activity can
        // read each value back under its original name.
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CPreviewScreenActivity.class);

            intent.putExtra("order_no", m_strPreviewOrderNo);
            intent.putExtra("address", m_strPreviewAddress);
            intent.putExtra("zone", m_strPreviewZone);
            intent.putExtra("location", m_strPreviewLocation);
            intent.putExtra("addressLocation", m_strPreviewAddressOfOrderedLocation);
            intent.putExtra("job_status", m_strPreviewJobStatus);

            intent.putExtra("gateway_no", m_strPreviewGatewayNo);
            intent.putExtra("cancellation_reason", m_strPreviewCancellationReason);
            intent.putExtra("communication_status", m_strPreviewCommunicationStatus);
            intent.putExtra("installation_photo", m_strPreviewInstallationPhoto);
            intent.putExtra("site_address", m_strPreviewSiteAddress);
            intent.putExtra("site_address_lat_long", m_strPreviewSiteAddressLatitudeLongitude);
            intent.putExtra("address_one", m_strPreviewAddressOne);
            intent.putExtra("address_two", m_strPreviewAddressTwo);
            intent.putExtra("address_three", m_strPreviewAddressThree);

            intent.putExtra("KeyImageDialogFragment", "Yes");
            startActivity(intent);
        });

        return view;
    }
}
