/*
 * Shows vehicle leads in a RecyclerView with an optional trailing progress row. A blank lead
 * appended by showLoading is drawn as a progress row while the loading flag is set, and
 * removeLoading or clear take it away again. Car rows show the lead's details, an image loaded
 * through Picasso and a menu button. The menu either opens a confirmation dialog whose yes button
 * hands the stock id to InterestDialogListener, or starts StockDetailsActivity with the lead's id,
 * model and variant. The cars list, the loading flag and the helper made for car rows are shared
 * by the adapter, its listeners and the dialog listener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.dealer.VehicleLead;
import app.core.util.AppUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.StockDetailsActivity;

import org.jetbrains.annotations.NotNull;

public class ProcurementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<VehicleLead> cars;
    /**
     * Created in onCreateViewHolder for car rows and read by InterestDialogListener for its
     * network check, so it stays null until at least one car row exists.
     */
    public AppUtils interestHelper;
    public Context context;
    public Activity activity;
    /**
     * True while the last entry of cars is the blank placeholder added by showLoading.
     */
    public boolean loading = false;

    public ProcurementAdapter(Context context) {
        this.context = context;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        cars = new ArrayList<>();
    }

    public class CarViewHolder extends RecyclerView.ViewHolder {
        public TextView make, model, kilometer, owner, manufacturing, location, customerName, color, price, regNo;
        public ImageView moreButton;
        public CircleImageView carImage;

        public CarViewHolder(View view) {
            super(view);

            make = view.findViewById(R.id.tv_make);
            location = view.findViewById(R.id.tv_location);
            model = view.findViewById(R.id.tv_model);
            customerName = view.findViewById(R.id.tv_insuranceType);
            kilometer = view.findViewById(R.id.tv_kilometer);
            owner = view.findViewById(R.id.tv_owner);
            manufacturing = view.findViewById(R.id.tv_manufacturing);
            color = view.findViewById(R.id.tv_color);
            regNo = view.findViewById(R.id.tv_regNo);
            price = view.findViewById(R.id.tv_price);
            carImage = view.findViewById(R.id.iv_mystimg);
            moreButton = view.findViewById(R.id.iv_more);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returns type 1 (progress) only for the last position while loading is true; e.g. with 5
        // entries and loading set, position 4 gives 1 and positions 0 to 3 give 0.
        return position != cars.size() - 1 || !loading ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return cars == null ? 0 : cars.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.row_procurrement, parent, false);
                holder = new ProcurementAdapter.CarViewHolder(view);
                // A new helper replaces the old one each time a car row view is created, and every
                // row then uses the latest one.
                interestHelper = new AppUtils(activity);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new ProcurementAdapter.ProgressHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the type switch, so for the progress row this is the blank placeholder,
        // which case 1 leaves unused.
        final VehicleLead lead = cars.get(position);
        switch (getItemViewType(position)) {
            case 0:
                ProcurementAdapter.CarViewHolder cvholder = (ProcurementAdapter.CarViewHolder) holder;
                cvholder.make.setText(lead.getMake());
                cvholder.location.setText(lead.getCity());
                cvholder.model.setText(lead.getModel() + " " + lead.getVariant());
                cvholder.customerName.setText(lead.getCustomerName());
                cvholder.kilometer.setText(lead.getKms() + " Km");
                if (lead.getVehRegNo() != null) {
                    cvholder.regNo.setText(lead.getVehRegNo());
                } else {
                    cvholder.regNo.setText("NA");
                }
                cvholder.price.setText("₹ " + String.valueOf(cars.get(position).getOfferPrice()));
                // With a null owner the text is cleared, so a recycled row does not keep the owner
                // of the lead it showed before.
                if (lead.getOwner() != null) {
                    String suffix = "";
                    try {
                        // Maps the owner count to an ordinal suffix: "1" gives st and "5" gives
                        // th, while "0" gets no suffix; a non-numeric value such as "x" throws in
                        // parseInt and the catch resets the suffix to empty.
                        if (lead.getOwner().equalsIgnoreCase("1")) {
                            suffix = "st";
                        } else if (lead.getOwner().equalsIgnoreCase("2")) {
                            suffix = "nd";
                        } else if (lead.getOwner().equalsIgnoreCase("3")) {
                            suffix = "rd";
                        } else if (Integer.parseInt(lead.getOwner()) >= 4) {
                            suffix = "th";
                        }
                    } catch (Exception e) {
                        suffix = "";
                    }
                    // Html.fromHtml turns e.g. "2<sup>nd</sup> Owner" into a 2 with a raised nd,
                    // followed by Owner.
                    cvholder.owner.setText(Html.fromHtml(lead.getOwner() + "<sup>" + suffix + "</sup> Owner"));
                } else {
                    cvholder.owner.setText("");
                }
                cvholder.manufacturing.setText(lead.getMfgYear());
                cvholder.color.setText(lead.getColor());
                try {
                    // A null value throws on the first check and falls into the catch below, which
                    // shows the same no-image drawable as an empty value.
                    if (lead.getRegisterationPlate().equalsIgnoreCase("") || lead.getRegisterationPlate() == null) {
                        cvholder.carImage.setImageResource(R.drawable.ic_no_car_image);
                    } else {
                        // load the car image with caching disabled and the placeholder shown meanwhile
                        RequestCreator imageRequest = Picasso.get().load(lead.getRegisterationPlate());
                        imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                        imageRequest.networkPolicy(NetworkPolicy.NO_CACHE);
                        imageRequest.placeholder(R.drawable.ic_no_car_image);
                        // Scales the image to 200 by 200 pixels and shows it without Picasso's
                        // fade-in.
                        imageRequest.resize(200, 200);
                        imageRequest.noFade();
                        imageRequest.into(cvholder.carImage, null);
                    }
                } catch (Exception e) {
                    cvholder.carImage.setImageResource(R.drawable.ic_no_car_image);
                }
                // The listener keeps the position from bind time, and the menu reads cars at that
                // index when an item is chosen.
                cvholder.moreButton.setOnClickListener(new InterestClickListener(this, cvholder, position));
                break;
            case 1:
                break;
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Appends each lead and notifies its own index; e.g. adding 3 leads to a list of 10 notifies
     * insertions at 10, 11 and 12.
     */
    public void addAll(List<VehicleLead> carList) {
        for (VehicleLead car : carList) {
            cars.add(car);
            notifyItemInserted(cars.size() - 1);
        }
    }

    public void showLoading() {
        loading = true;
        // An empty lead serves as the progress row's entry; with loading set it is last, so it
        // gets view type 1.
        VehicleLead car = new VehicleLead();
        cars.add(car);
        notifyItemInserted(cars.size() - 1);
    }


    /**
     * Built on each bind; it holds the adapter, the holder used as the popup anchor, and the row
     * position.
     */
    private class InterestClickListener implements View.OnClickListener {
        private final ProcurementAdapter adapter;
        private final CarViewHolder holder;
        private final int position;

        private InterestClickListener(ProcurementAdapter adapter, CarViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            PopupMenu popup = new PopupMenu(adapter.activity, holder.moreButton);
            popup.getMenuInflater().inflate(R.menu.show_interest, popup.getMenu());
            popup.setOnMenuItemClickListener(new InterestClickListener.InterestMenuItemListener(this));
            popup.show();
        }

        private class InterestMenuItemListener implements PopupMenu.OnMenuItemClickListener {
            private final InterestClickListener clickListener;

            private InterestMenuItemListener(InterestClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true for every item, so the click counts as handled even for unknown
                // ids.
                switch (item.getItemId()) {
                    case R.id.showinterest:
                        ProcurementAdapter adapter = clickListener.adapter;
                        // Concatenating with an empty string turns the id into text; e.g. 42
                        // becomes "42".
                        String stock_id = "" + clickListener.adapter.cars.get(clickListener.position).getId();
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                        builder.setMessage("Are you sure you want to buy this car?");
                        // Only the yes button gets a listener; the no button passes null, so it
                        // just closes the dialog.
                        builder.setPositiveButton(R.string.yes, new InterestDialogListener(adapter, stock_id));
                        builder.setNegativeButton(android.R.string.no, null);
                        builder.show();
                        return true;

                    case R.id.proc_details:
                        // Starts the details screen from the adapter's activity and reads the lead
                        // at the stored position once each for id, model and variant.
                        clickListener.adapter.activity.startActivity(new Intent(clickListener.adapter.activity,
                                StockDetailsActivity.class).
                                putExtra("stock_id", String.valueOf(clickListener.adapter.cars.get(clickListener.position).getId())).
                                putExtra("model", clickListener.adapter.cars.get(clickListener.position).getModel()).
                                putExtra("variant", clickListener.adapter.cars.get(clickListener.position).getVariant()).
                                putExtra("stock", "procdetails"));
                        return true;
                    default:
                        return true;
                }
            }

        }
    }

    public void clear() {
        // Reset first so that no index is taken as the progress row while entries are being
        // removed.
        loading = false;
        // Removes entries from the front one at a time and notifies each removal, so an n-entry
        // list sends n removals at index 0.
        while (getItemCount() > 0) {
            VehicleLead car = cars.get(0);
            int position = cars.indexOf(car);
            if (position > -1) {
                cars.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void removeLoading() {
        loading = false;
        // Expects the last entry to be the placeholder from showLoading; on an empty list
        // cars.get(-1) throws IndexOutOfBoundsException.
        int position = cars.size() - 1;
        VehicleLead car = cars.get(position);

        // The placeholder is a real object, so this check passes and the last entry is removed.
        if (car != null) {
            cars.remove(position);
            notifyItemRemoved(position);
        }
    }
}
