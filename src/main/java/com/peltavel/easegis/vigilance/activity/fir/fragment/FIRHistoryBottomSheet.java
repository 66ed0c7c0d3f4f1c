/*
 * Shows one employee's FIR records in a bottom sheet, loaded from a SOAP web service by payroll
 * number. newInstance puts the payroll into the fragment arguments, and onCreateView reads it
 * back, wires the RecyclerView and starts a GetFIRHistory task. The task shows the spinner, calls
 * the service off the main thread, then parses the JSON reply and appends it to list before
 * notifying the adapter. The fragment's list field is shared: the adapter holds that same
 * reference, so the task changes what is shown by adding to it, never by replacing it.
 */
package com.peltavel.easegis.vigilance.activity.fir.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.vigilance.activity.fir.model.FIRModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FIRHistoryBottomSheet extends BottomSheetDialogFragment {

    // keys
    public static final String KEY_PAYROLL = "key_payroll";

    // view
    private RecyclerView rvFirPrev;
    private ProgressBar pbFirPrev;
    private TextView tvFirError;
    private ImageView ivClose;
    // vars
    private Context context;
    private String payroll;
    /**
     * Backing data for the adapter, which keeps this exact instance; reassigning the field instead
     * of adding to it would leave the adapter showing the old list.
     */
    private List<FIRModel> list = new ArrayList<>();
    // adapter
    private FIRHistoryAdapter adapter;

    /**
     * The framework re-creates fragments through this no-argument constructor, so inputs travel in
     * the arguments bundle instead of constructor parameters.
     */
    public FIRHistoryBottomSheet() {
        // required empty public constructor
    }

    /**
     * Storing payroll in the arguments lets it survive re-creation, since onCreateView reads it
     * back from there.
     */
    public static FIRHistoryBottomSheet newInstance(String payroll) {
        Bundle args = new Bundle();
        args.putString(KEY_PAYROLL, payroll);
        FIRHistoryBottomSheet bottomSheet = new FIRHistoryBottomSheet();
        bottomSheet.setArguments(args);
        return bottomSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fir_history_bottom_sheet, container,
                false);
        initView(v);
        context = getActivity();
        // Without arguments payroll stays null, and that null is still passed to the service call
        // below.
        if (getArguments() != null)
            payroll = getArguments().getString(KEY_PAYROLL);

        rvFirPrev.setHasFixedSize(true);
        rvFirPrev.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FIRHistoryAdapter(context, list);
        rvFirPrev.setAdapter(adapter);

        ivClose.setOnClickListener(view -> dismiss());

        // The task starts on every view creation; nothing in this class empties list, so each
        // run's results are added after any items it already holds.
        new GetFIRHistory(context).execute(payroll);

        return v;
    }

    private void initView(View v) {
        rvFirPrev = v.findViewById(R.id.rv_fir_prev);
        ivClose = v.findViewById(R.id.iv_close);
        pbFirPrev = v.findViewById(R.id.pb_fir_prev);
        tvFirError = v.findViewById(R.id.tv_fir_error);
    }

    /**
     * Entries are stored encrypted and are decrypted by getFIRHistory; getResources needs the
     * fragment to be attached, and this is called from the background task.
     */
    public ArrayList<String> getServiceUsername() {
        String[] ServiceUsername = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(ServiceUsername));
    }

    public ArrayList<String> getServiceCredential() {
        String[] ServiceCredential = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(ServiceCredential));
    }

    /**
     * Declared as an inner class so it can reach the fragment's views, list and adapter. Its
     * result string is "error" unless a reply arrives, otherwise the raw reply, which
     * onPostExecute treats as "false", "nodata" or a JSON array.
     */
    public class GetFIRHistory extends AsyncTask<String, Void, String> {
        private final String TAG = GetFIRHistory.class.getSimpleName();
        // fields
        private Context context;
        private Encryption encryption;
        private List<FIRModel> firList = new ArrayList<>();
        // webservice
        private final String METHOD_VIGI_DIGI_GETFIRREPORTS = "vigi_digi_getFIRReports";

        /**
         * Constructor with context parameter
         *
         * @param context context used for preferences and the web service call
         */
        public GetFIRHistory(Context context) {
            this.context = context;
            // One decryptor serves both the service credentials and the stored server address.
            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used, matching the single payroll passed to execute.
            return getFIRHistory(strings[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbFirPrev.setVisibility(View.VISIBLE);
            tvFirError.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The spinner is hidden whatever the outcome; this runs on the main thread, so views
            // may be touched.
            pbFirPrev.setVisibility(View.GONE);

            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<List<FIRModel>>() {
            }.getType();

            // The response is never null here, since getFIRHistory starts from "error" and only
            // replaces it with a reply's string form; "false" and "error" both show the server
            // error text.
            switch (response) {
                case "false":
                case "error":
                    tvFirError.setText(R.string.server_error);
                    tvFirError.setVisibility(View.VISIBLE);
                    break;
                case "nodata":
                    tvFirError.setText(R.string.fir_not_found);
                    tvFirError.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvFirError.setVisibility(View.GONE);

                    try {
                        // Gson yields null for an empty reply, which is sent to the error branch
                        // like a parse failure.
                        firList = gson.fromJson(response, type);
                        if (firList != null)
                            list.addAll(firList);
                        else
                            onPostExecute("error");
                    } catch (JsonSyntaxException e) {
                        // if response is in unexpected or not supported format
                        onPostExecute("error");
                    }
            }

            // Runs after every branch so the list redraws after both new data and errors.
            adapter.notifyDataSetChanged();
        }

        /**
         * method to get fir history from webserivce
         *
         * @return response from webservice
         */
        private String getFIRHistory(String payroll) {
            // declare variables
            String response = "error";

            // create request
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_VIGI_DIGI_GETFIRREPORTS);
            // The payroll goes into the request as the sMobilePayroll property of the service
            // method.
            request.addProperty("sMobilePayroll", payroll);

            // create envelop
            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // A single SOAP header carries the authentication, built from the entries at the same
            // position (52) in the username and password arrays, so the two arrays must stay
            // aligned.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(
                            getServiceUsername().get(52)) // Username
                    , encryption.decryptOrNull(
                            getServiceCredential().get(52)) // Password
            );

            // web address
            SharedPreferences preferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is read from private preferences and decrypted, and the service
            // path is then appended to it.
            String serverip = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            String url = serverip +
                    "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                // make web service call
                SoapSerializationEnvelope result = NetworkHelper.call(context, request, envelope, url, 60000);
                if (result != null) {
                    // The reply is expected as a primitive; any other shape throws, and the catch
                    // below leaves response as "error", as it does for any network failure.
                    response = ((SoapPrimitive) result.getResponse()).toString();
                    Log.d(TAG, "getFIRHistory: " + response);
                }
            } catch (Exception ignore) {
            }

            return response;

        }
    }

    /**
     * Renders the fragment's shared list directly, so it shows whatever the task has appended once
     * notified.
     */
    class FIRHistoryAdapter extends RecyclerView.Adapter<FIRHistoryAdapter.ViewHolder> {

        Context context;
        List<FIRModel> itemList;

        public FIRHistoryAdapter(Context c, List<FIRModel> itemList) {
            this.context = c;
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_fir_history, viewGroup, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            FIRModel model = itemList.get(i);
            holder.tvName.setText(emptyText(model.getComplainant_name()));
            holder.tvPayroll.setText(emptyText(model.getPayroll()));
            holder.tvPoliceStation.setText(emptyText(model.getPolice_station()));
            // The date column shows the action date, not the FIR date or the complaint date.
            holder.tvDate.setText(emptyText(model.getAction_date()));
            holder.tvPoliceComplaintNo.setText(emptyText(model.getPolice_complaint_no()));
            holder.tvFirNo.setText(emptyText(model.getFir_no()));
            holder.tvFirType.setText(emptyText(model.getFir_type()));
            holder.tvIoName.setText(emptyText(model.getIo_name()));
            holder.tvDistributorName.setText(emptyText(model.getDistributor_name()));
            // The count is shown as text exactly as the service sent it, with no number
            // formatting.
            holder.tvCount.setText(emptyText(model.getDistributor_count()));
            holder.tvOrderNumbers.setText(emptyText(model.getOrder_no()));
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        private String emptyText(String text) {
            // Null or empty values become a dash placeholder, so a row keeps all its lines: a null
            // fir_no shows "----------", while "123" is shown unchanged.
            return (text == null || text.isEmpty()) ? "----------" : text;
        }

        /**
         * Looks up the row's eleven TextViews once per inflated row, so rebinding does not search
         * the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            // views
            private TextView tvName, tvPayroll, tvPoliceStation, tvDate, tvPoliceComplaintNo,
                    tvFirNo, tvFirType, tvIoName, tvDistributorName, tvCount, tvOrderNumbers;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View v) {
                tvName = v.findViewById(R.id.tv_name);
                tvPayroll = v.findViewById(R.id.tv_payroll);
                tvPoliceStation = v.findViewById(R.id.tv_police_station);
                tvDate = v.findViewById(R.id.tv_date);
                tvPoliceComplaintNo = v.findViewById(R.id.tv_police_complaint_no);
                tvFirNo = v.findViewById(R.id.tv_fir_no);
                tvFirType = v.findViewById(R.id.tv_fir_type);
                tvIoName = v.findViewById(R.id.tv_io_name);
                tvDistributorName = v.findViewById(R.id.tv_distributor_name);
                tvCount = v.findViewById(R.id.tv_count);
                tvOrderNumbers = v.findViewById(R.id.tv_order_numbers);
            }
        }
    }

}
