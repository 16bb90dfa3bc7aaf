/*
 * Shows the pool of unassigned tasks as markers on an AMap map, with a list view that can be
 * toggled over it. The presenter fetches the tasks and hands them back through
 * onGetUnassignedTasks. That method fills one shared list, which the list adapter, the markers and
 * the selection logic all read. mSelectedTask drives the summary card, the highlighted marker and
 * the card's call, route and grab actions. Grabbing a task goes through a confirmation dialog to
 * the presenter, which answers through the grab callbacks. The map view's own lifecycle calls are
 * forwarded from the fragment's lifecycle methods.
 */
package com.minetia.com.main.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.common.bean.Contact;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.helper.PhoneHelper;
import com.minetia.com.helper.RouteHelper;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.map.presenter.IMapPresenter;
import com.minetia.com.main.map.presenter.MapPresenter;
import com.minetia.com.main.map.view.IMapView;
import com.minetia.com.main.map.view.MapTaskSummaryView;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;
import com.minetia.com.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseFragment implements
        IMapView,
        AMap.OnMyLocationChangeListener {

    private static final String TAG = "MapFragment";

    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_list)
    ImageButton mListButton;
    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.summary_view)
    MapTaskSummaryView mSummaryView;
    @BindView(R.id.nav_bar)
    ViewGroup mNavBar;

    /**
     * Built over mUnassignedTasks itself, so the adapter always reads the same list instance that
     * onGetUnassignedTasks refills.
     */
    private MapTaskAdapter mTaskAdapter;
    private IMapPresenter mPresenter;
    /**
     * Created once in initData and afterwards only cleared and refilled, never replaced, because
     * the adapter keeps this reference.
     */
    private List<Task> mUnassignedTasks;
    /**
     * The task shown in the summary card and drawn with the selected icon; null until the first
     * non-empty list arrives.
     */
    private Task mSelectedTask;
    /**
     * One marker per task that has a contact, so it can be shorter than the task list; rebuilt on
     * every showMarkers call.
     */
    private List<Marker> mMarkers;

    private AMap mAMap;

    public final int VIEW_TYPE_MAP = 1;
    public final int VIEW_TYPE_LIST = 2;
    /**
     * Which mode is showing; onClickMapBtn and onClickListBtn switch it, and other code reads it
     * through getViewType.
     */
    private int viewType = VIEW_TYPE_MAP;

    public int getViewType() {
        return viewType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The privacy flags are set before the map view is created, since the AMap SDK expects
        // this consent to be declared before the map is used.
        MapsInitializer.updatePrivacyShow(getContext(),true, true);
        MapsInitializer.updatePrivacyAgree(getContext(),true);

        // Passes the saved state on to the map view, which pairs with onSaveInstanceState below.
        mMapView.onCreate(savedInstanceState);

        mAMap = mMapView.getMap();
        mAMap.setOnMyLocationChangeListener(this);

        // initData must run first: it creates the task list that initView hands to the adapter.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view so the presenter no longer calls back into this fragment after it is
        // destroyed.
        mPresenter.detachView();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // Refreshes the pool each time the fragment resumes. On first display this comes on top of
        // the request made in initData.
        mPresenter.requestUnassignedTasks();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Show and hide don't trigger onResume, so the pool is also refreshed here whenever the
        // fragment becomes visible again.
        if (!hidden) {
            mPresenter.requestUnassignedTasks();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void initData() {

        showMyLocation();

        mUnassignedTasks = new ArrayList<>();
        mMarkers = new ArrayList<>();

        mPresenter = new MapPresenter(getContext(), this);
        mPresenter.requestUnassignedTasks();
    }

    private void initView() {

        GradientDrawable gradientDrawable = ShapeUtils.getRoundRectDrawable(
                ScreenUtil.dip2px(getContext(), 20),
                Color.parseColor("#129cff"),
                true,
                Color.TRANSPARENT
        );
        mTitleText.setBackground(gradientDrawable);

        UiSettings settings = mAMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);

        // The listener gets positions in mUnassignedTasks, which is the same list the adapter was
        // given.
        mTaskAdapter = new MapTaskAdapter(getContext(), mUnassignedTasks);
        mTaskAdapter.setListener(new MapTaskAdapter.MapTaskAdapterListener() {
            @Override
            public void onClickTask(int position) {
                lookForTaskDetail(mUnassignedTasks.get(position));
            }

            @Override
            public void onHandleTask(int position) {
                handleTask(mUnassignedTasks.get(position));
            }
        });

        mRecyclerView.setAdapter(mTaskAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(getActivity(), 20)));

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                onClickMarker(marker);
                // Returning true marks the click as handled, so the map's default marker behaviour
                // doesn't also run.
                return true;
            }
        });

        mSummaryView.setListener(mSummaryViewListener);
        mSummaryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The card is only VISIBLE when at least one task exists, and an INVISIBLE view
                // gets no clicks, so mSelectedTask is set whenever this runs.
                lookForTaskDetail(mSelectedTask);
            }
        });
    }

    // 定位
    private void showMyLocation() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);

        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    private void showTasks(List<Task> tasks) {

        // Each new list resets the selection to its first task. With an empty list the previous
        // selection stays, but the card is hidden.
        if (tasks.size() > 0) {
            Task first = tasks.get(0);
            setSelectedTask(first);
        }

        showMarkers(tasks);
        visibleAllMarkers();
        showSummaryView(tasks.size() > 0);
    }

    public void setSelectedTask(final Task selectedTask) {
        this.mSelectedTask = selectedTask;
        // Posting to the UI thread lets this be called from presenter callbacks on any thread. The
        // field itself is assigned at once on the calling thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mSummaryView.updateTask(selectedTask);
                }
            });
        }
    }

    private void showMarkers(List<Task> tasks) {
        // Clears the map's overlays and the marker list, then redraws every marker so that the
        // selected icon follows the current mSelectedTask.
        mAMap.clear();
        mMarkers.clear();
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            Contact contact = task.getContact();
            // Tasks without a contact have no position and are skipped, so they never appear on
            // the map.
            if (contact != null) {
                double clientLatitude = contact.getLatitude();
                double clientLongitude = contact.getLongitude();
                LatLng latLng = new LatLng(clientLatitude, clientLongitude);

                Bitmap bitmap;
                if (task.equals(mSelectedTask)) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_unassigned_selected);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_unassigned_normal);
                }

                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                // A z-index of 1 for the selected task draws its marker above overlapping ordinary
                // markers, which use 0.
                options.zIndex(task.equals(mSelectedTask) ? 1 : 0);

                Marker marker = mAMap.addMarker(options);
                // Attaching the task to the marker lets onClickMarker get the task back without
                // looking up an index.
                marker.setObject(task);
                mMarkers.add(marker);
            }
        }
    }

    // 可视区域显示所有点
    private void visibleAllMarkers() {
        if (mMarkers.isEmpty()) {
            return;
        }

        // Builds a bounding box over every marker position, then animates the camera to fit it
        // with 200 pixels of padding.
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        for (int i = 0; i < mMarkers.size(); i++) {
            build.include(mMarkers.get(i).getPosition());
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(build.build(), 200));
    }

    // 中心点
    private void centerSelectedTask(boolean zoom) {

        // Assumes mSelectedTask has a contact. Tasks without one get no marker, so they can't be
        // selected by a marker click.
        double clientLatitude = mSelectedTask.getContact().getLatitude();
        double clientLongitude = mSelectedTask.getContact().getLongitude();
        LatLng latLng = new LatLng(clientLatitude, clientLongitude);

        // With zoom, the camera jumps to zoom level 15; without it, only the centre moves and the
        // user's zoom is kept.
        if (zoom) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        } else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    private void showSummaryView(final boolean show) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // INVISIBLE rather than GONE keeps the card's layout space, so the rest of the
                    // layout doesn't shift when the pool empties.
                    mSummaryView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    // 查看任务明细
    private void lookForTaskDetail(Task task) {
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }

    @OnClick(R.id.btn_map)
    public void onClickMapBtn() {
        viewType = VIEW_TYPE_MAP;
        // Map mode makes the status bar transparent so the map can run beneath it, and hides the
        // list and its nav bar.
        StatusBarUtil.transparentStatusBar(getActivity());
        mNavBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_list)
    public void onClickListBtn() {
        viewType = VIEW_TYPE_LIST;
        // List mode gives the status bar a white colour and switches its mode, then shows the list
        // and nav bar over the map.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"));
        StatusBarUtil.setStatusBarMode(getActivity(), true);
        mRecyclerView.setVisibility(View.VISIBLE);
        mNavBar.setVisibility(View.VISIBLE);
    }

    // 标记点击
    public void onClickMarker(Marker marker) {
        // Selects the task, rebuilds every marker so the highlight moves, then pans to the task
        // without changing the zoom.
        Task task = (Task) marker.getObject();
        setSelectedTask(task);
        showMarkers(mUnassignedTasks);
        centerSelectedTask(false);
    }

    /**
     * Every card action works on whichever task is currently selected.
     */
    private final MapTaskSummaryView.MapTaskSummaryViewListener mSummaryViewListener = new MapTaskSummaryView.MapTaskSummaryViewListener() {
        @Override
        public void handleTask() {
            MapFragment.this.handleTask(mSelectedTask);
        }

        @Override
        public void phoneToClient() {
            MapFragment.this.phoneToClient(mSelectedTask);
        }

        @Override
        public void routeToClient() {
            MapFragment.this.routeToClient(mSelectedTask);
        }
    };

    @Override
    public void onGetUnassignedTasks(List<Task> tasks) {
        // Refills the shared list in place rather than replacing it, because the adapter holds
        // this list instance.
        mUnassignedTasks.clear();
        mUnassignedTasks.addAll(tasks);

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Title shows the pool size, for example "任务池 3" for three tasks.
                    mTitleText.setText("任务池 " + mUnassignedTasks.size());
                    mTaskAdapter.notifyDataSetChanged();
                }
            });
        }

        showTasks(mUnassignedTasks);
    }

    @Override
    public void onGetUnassignedTasksFailure(int code, String msg) { }

    @Override
    public void onGrabTaskSuccess() {
        // Only a toast is shown. The pool itself is refetched on the next resume or show.
        showToast("抢单成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onGrabTaskFailure(int code, String msg) {
        showToast("抢单失败", Toast.LENGTH_SHORT);
    }

    private void handleTask(Task task) {
        showGrabTaskAlert(task);
    }

    // 抢单确认弹窗
    private void showGrabTaskAlert(final Task task) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确认抢单?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outcome arrives through onGrabTaskSuccess or onGrabTaskFailure.
                        mPresenter.grabTask(task);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create();

        dialog.show();
    }

    private void phoneToClient(Task task) {
        PhoneHelper.phone(getContext(), task);
    }

    private void routeToClient(Task task) {
        // Routing is skipped when the task has no contact or the contact has no address.
        Contact contact = task.getContact();
        String address = contact != null ? contact.getAddress() : null;
        if (!TextUtils.isEmpty(address)) {
            RouteHelper.route(getContext(), task);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // Recentres on the user only while the pool is empty, so location updates never
            // override the view fitted to the task markers.
            if (mUnassignedTasks.size() == 0) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
            }
        } else {
            Log.e("amap", "定位失败");
        }
    }
}
