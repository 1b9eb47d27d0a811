/*
 * RecyclerView adapter listing camera devices, each with a name, a room name, a checkbox and a
 * snapshot thumbnail. Binding fills the text and checkbox from each SelroFenInfoDto. It fills the
 * thumbnail from a shared cache of picture URLs keyed by serial, and requests a fresh capture from
 * the EZ API when no unexpired entry exists. Each thumbnail is tagged with its serial so late
 * responses for a recycled view are dropped. Failures show a failure icon and make the thumbnail
 * tappable to retry; FlagHolder events on EventBus mark a retry starting (true) and each fetch
 * ending (false).
 */
package com.valrerix.smarthome.adapter.device;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.SelroFenInfoDto;
import com.valrerix.smarthome.model.http.response.EZCaptureResult;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.squareup.picasso.Callback;

import com.valrerix.smarthome.R;
import list.listener.OnItemClickListener;
import app.event.FlagHolder;
import app.model.group.TimedString;
import app.prefs.UserPrefs;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MonitorCameraSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SelroFenInfoDto> devices = null;
    /**
     * This is the caller's own map, not a copy; entries are added and removed here, and
     * getCachedEntry treats any entry of 100 minutes or older as absent.
     */
    public HashMap<String, TimedString> pictureCache;
    /**
     * While this is null, row clicks do nothing, not even toggling the dto's enabled flag.
     */
    public OnItemClickListener listener = null;

    public MonitorCameraSelectListAdapter(List<SelroFenInfoDto> devices,HashMap<String, TimedString> pictureCache) {
        super();
        this.devices = devices;
        this.pictureCache = pictureCache;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void removeCache(String serial) {
        pictureCache.remove(serial);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final SelroFenInfoDto dto = devices.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.nameView.setText(dto.selroFenInfo.getDeviceName());

        // The presenter receives the TextView itself and fills in the room name, possibly after
        // this method returns.
        ValreRixAppManager.instance().getPresenter().loadRoomName(holder.roomNameView, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), dto.selroFenInfo.getRoomId());



        boolean enable = dto.enabled;
        holder.checkBox.setChecked(enable);
        // The checked state is stored in dto.enabled rather than only in the recycled CheckBox, so
        // rebinding after a scroll restores it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener) {
                    dto.enabled = !dto.enabled;
                    holder.checkBox.setChecked(dto.enabled);
                    listener.onItemClick(MonitorCameraSelectListAdapter.this, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });


        // Views are recycled, so the placeholder and serial tag are reset before any fetch; the
        // tag is what the asynchronous callbacks compare against.
        holder.photoView.setImageResource(R.drawable.hy_monitor_camera_add_camera_2_icon);
        holder.photoView.setTag(R.id.hy_ez_serial,dto.selroFenInfo.serialNumber);
        holder.photoView.setTag(R.id.hy_item,i);

        TimedString cache = getCachedEntry(dto.selroFenInfo.serialNumber);
        if (cache != null) {//using cache
            showImage(holder.photoView, cache.value, dto.selroFenInfo.serialNumber);
        } else {//getting
            fetchCapture(holder.photoView, dto.selroFenInfo.serialNumber);
        }
        // Clears a retry listener left by an earlier binding of this recycled view; a failure
        // callback that runs later attaches a new one.
        holder.photoView.setOnClickListener(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hy_item_monitor_camera_device_select_list_item, viewGroup,  false));
    }

    public TimedString getCachedEntry(String serial) {
        TimedString entry = pictureCache.get(serial);
        // The limit is 100 * 60 * 1000 = 6,000,000 ms, so an entry stored 99 minutes ago is
        // returned, while one 100 minutes old gives null. An expired entry stays in the map until
        // putCache overwrites it or removeCache drops it.
        if (entry != null && (System.currentTimeMillis() - entry.timestamp) < 100 * 60 * 1000) {//100 min
            return entry;
        }
        return null;
    }

    public void fetchCapture(ImageView imageView, String serial) {
        // The token is read again on every call, so a retry uses whatever token is current at that
        // moment.
        final String token = GlobalVarFactory.instance().getYsToken();
        // The request runs on a new thread and results are delivered on the main thread, where the
        // ImageView is touched.
        ValreRixAppManager.instance().getAppComponent().getEzApiService().captureDevice(token, serial, 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EZCaptureResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EZCaptureResult value) {
                        // If the view has been rebound to another serial while the request was in
                        // flight, the result is ignored entirely, including the cache update, so
                        // no device's picture lands in another row.
                        Object tag = imageView.getTag(R.id.hy_ez_serial);
                        if(null != tag && tag.toString().equals(serial)) {
                            if (value.getCode().equals("200")) {
                                String url = value.getData().getPicUrl();
                                // A 200 reply with an empty URL is treated like a failure: any
                                // cached entry is dropped and a retry is offered.
                                if (!TextUtils.isEmpty(url)) {
                                    putCache(serial, url);
                                    showImage(imageView, url, serial);
                                } else {
                                    removeCache(serial);
                                    setCaptureClickListener(imageView, serial);
                                    imageView.setImageResource(R.drawable.hy_monitor_camera_add_camera_failure_icon);
                                }
                            } else {
                                // For this non-200 response the failure icon is shown and a retry
                                // listener is attached, as on the empty-URL and error paths.
                                removeCache(serial);
                                setCaptureClickListener(imageView, serial);
                                imageView.setImageResource(R.drawable.hy_monitor_camera_add_camera_failure_icon);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posted before the tag check, so the flag is cleared even when the row
                        // has moved on. An Observer ends with either onError or onComplete, never
                        // both, so each fetch posts exactly one false.
                        EventBus.getDefault().post(new FlagHolder(false));
                        Object tag = imageView.getTag(R.id.hy_ez_serial);
                        if(null != tag && tag.toString().equals(serial)) {
                            removeCache(serial);
                            setCaptureClickListener(imageView, serial);
                            imageView.setImageResource(R.drawable.hy_monitor_camera_add_camera_failure_icon);
                        }
                    }

                    @Override
                    public void onComplete() {
                        EventBus.getDefault().post(new FlagHolder(false));
                    }
                });
    }

    /**
     * Replaces any earlier entry for the serial, which is how an expired URL gets refreshed.
     */
    public void putCache(String serial, String picurl) {
        TimedString entry = new TimedString(serial, picurl);
        pictureCache.put(serial, entry);
    }

    /**
     * The listener captures the serial rather than reading the tag; rebinding clears it, so a tap
     * never fetches for a device the row no longer shows.
     */
    public void setCaptureClickListener(final ImageView imageView, final String serial) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new FlagHolder(true));

                fetchCapture(imageView, serial);
            }
        });
    }

    public void showImage(final ImageView imageView, String imageUrl, final String serial) {
        // Picasso shows the placeholder while loading and the failure icon on a load error. A
        // failed load attaches the retry listener but leaves the cached URL in place, so rebinding
        // within 100 minutes tries the same URL again.
        Picasso.get()
                .load(imageUrl).placeholder(R.drawable.hy_monitor_camera_add_camera_2_icon)
                .error(R.drawable.hy_monitor_camera_add_camera_failure_icon)
                .into(imageView, new Callback.EmptyCallback() {
                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        setCaptureClickListener(imageView, serial);
                    }
                });
    }


    /**
     * The four child views are looked up once per inflated row layout, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ////////----view------////////
        public ImageView photoView;
        public TextView nameView;
        public TextView roomNameView;
        public CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.photo_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            roomNameView = (TextView) itemView.findViewById(R.id.room_name_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.device_cb);

        }

    }

}
