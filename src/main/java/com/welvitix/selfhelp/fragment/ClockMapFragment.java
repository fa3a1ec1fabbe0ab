/*
 * Shows a clock-in map screen built on an AMap MapView. It draws the user's location, the clock-in
 * site and the site's radius circle, and switches the clock button between normal, field (outside
 * range) and disabled states. The attached controller calls updateAddress with each location
 * update. updateAddress stores the current site, sets the range text and the button, places the
 * markers and moves the camera through changeMap. A bottom sheet lists the sites, and a picked row
 * comes back through setSelectPositionInMap, which stops later updates from moving the camera
 * until the next pick.
 */
package com.welvitix.selfhelp.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.Constants;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ClockPositionAdapter;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.bean.ClockPosition;
import com.welvitix.selfhelp.controller.ClockMapController;
import com.welvitix.selfhelp.manager.ClockPositionManager;

public class ClockMapFragment extends BaseFragment<ClockMapController.ClockMapUi>
        implements ClockMapController.ClockMapUi {

    /**
     * Duration in milliseconds for the camera animation used when framing two points.
     */
    private static final long ANIMAL_TIME = 200;
    /**
     * Padding in pixels kept around the bounds when both the site and the user are framed.
     */
    private static final int MAP_PADDING = 200;

    TextView mAddr;
    MapView mMapView;
    TextClock tcClock;
    TextView tvIsIn;
    TextView tvCLock;
    TextView tvPreRange;
    TextView tvClockOutside;
    TextView tvMyRange;
    /**
     * Taken from the map view in onInitView; the marker helpers do nothing while it is null.
     */
    private AMap mAMap;
    /**
     * The user's marker, created on the first located update and only moved after that.
     */
    private Marker mPositionMarker;
    /**
     * Single site marker, created once and then moved and retitled rather than added again.
     */
    private Marker mClockMarker;
    private Circle mClockCircle;
    private ClockMapController.ClockMapCallback mCallback;
    private LatLng mLocationLatLng;
    private BottomSheetDialog bottomSheetDialog;
    private ClockPositionAdapter dialogAdapter;
    /**
     * Site from the latest updateAddress call; the clock button's click handler reads it to choose
     * between normal and field clock-in.
     */
    private ClockPosition mCurrentClockPositon;
    /**
     * Site picked in the bottom sheet, or null to follow the site the controller reports; while it
     * is set, it replaces that site for the marker and circle and changes how the camera is
     * placed.
     */
    private ClockPosition mSelectClockPosition;
    /**
     * When false, changeMap only moves the marker and circle and leaves the camera where it is.
     */
    private boolean isUpdateMap = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mMapView = view.findViewById(R.id.mapView);
        tvMyRange = view.findViewById(R.id.tv_my_range);
        tvIsIn = view.findViewById(R.id.tv_is_in);
        tvPreRange = view.findViewById(R.id.tv_pre_range);
        tvClockOutside = view.findViewById(R.id.tv_clock_outside);
        mAddr = view.findViewById(R.id.addr);
        tvCLock = view.findViewById(R.id.tv_clock);
        tcClock = view.findViewById(R.id.tc_clock);

        // Runs before onInitView, which reads the map from this view.
        mMapView.onCreate(savedInstanceState);
        onInitView(view);
        // The controller is attached last so that any callback it makes finds the views and the
        // map already set up.
        getController().attach(getAttachTarget());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call is passed on to the MapView, which relies on them to manage its
        // rendering and resources.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super, while the fragment's view still exists.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Stored for clock clicks and as the sheet's item listener, so it must be set before the
     * button is tapped or the sheet is first opened.
     */
    @Override
    public void setCallback(ClockMapController.ClockMapCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        mAMap = mMapView.getMap();
        mAMap.setMapType(1);
        // 去掉地图右下角缩放控件
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Draws the marker and circle for the manager's current site at once, before any location
        // arrives.
        addClockPositionMarker(ClockPositionManager.getInstance().getCurrentClockPosition());
        tcClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the range, or when field clock-in is not allowed, the click goes through
                // with an empty note; otherwise a note dialog opens and its text is passed on
                // confirm.
                if (mCurrentClockPositon.isCanClock() || !getCanClockOutSide()) {
                    mCallback.clockClicked("");
                } else {
                    AlertUtils.showInputDialogTwoButton(requireActivity(), "输入备注", "",
                            "请输入外勤打卡备注", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
                                @Override
                                public void onEnsureClicked(String input) {
                                    mCallback.clockClicked(input);
                                }

                                @Override
                                public void showEmptyToast(AlertDialog dialog) {
                                    // Called when confirm is pressed with an empty note, so that
                                    // no clock-in is sent without one.
                                    showToast("请输入备注");
                                }
                            }, null);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clockmap;
    }

    @Override
    public void updateAddress(AMapLocation mapLocation, ClockPosition position) {
        // Saved first so that the click handler and changeMap see this site.
        mCurrentClockPositon = position;
        LatLng srcPosition = new LatLng(position.latitude, position.longitude);
        // The range text defaults to the "in" prefix with the field label hidden. An in-range site
        // shows "inside", and an out-of-range site with field clock-in shows its distance in
        // metres after a "nearest" prefix. Otherwise it shows "outside".
        tvPreRange.setText("(在");
        tvClockOutside.setVisibility(View.GONE);
        if (position.isCanClock()) {
            tvIsIn.setText("内");
        } else {
            if (getCanClockOutSide()) {
                tvClockOutside.setVisibility(View.VISIBLE);
                tvIsIn.setText(
                        new StringBuilder().append(StringUtils.floatLeftOneUp(position.distance))
                                .append("")
                                .append("米"));
                tvPreRange.setText("(距最近的");
            } else {
                tvIsIn.setText("外");
            }
        }

        // Kept in a field because changeMap centres on or frames this point.
        mLocationLatLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
        // A null address means there is no fix yet, so the camera centres on the site at three
        // levels below maximum zoom and the button is replaced by a "locating" label.
        if (mapLocation.getAddress() == null) {
            // 尚未获取到地址，移动到打卡地
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(srcPosition,
                    mAMap.getMaxZoomLevel() - 3));
            mAddr.setText("定位中...");
            tvCLock.setVisibility(View.VISIBLE);
            tcClock.setVisibility(View.GONE);
            tvCLock.setText("定位中...");
        } else {
            // 已获取到地址，更新mark位置
            addMyPositionMarker(mLocationLatLng, position.isCanClock());
            // Runs after the user's marker has moved, so the camera framing uses the fresh
            // mLocationLatLng.
            changeMap(position);
            mAddr.setText(mapLocation.getAddress());
            // In range the live clock is shown as a normal clock-in. Out of range with field
            // clock-in it is shown as a field clock-in on a green background. Otherwise the clock
            // is hidden and a "not in attendance range" label is shown.
            if (position.isCanClock()) {
                tvCLock.setVisibility(View.GONE);
                tcClock.setVisibility(View.VISIBLE);
                tcClock.setBackground(
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_onebtn_colors));
                // Both formats are set so that the label reads the same whatever the device's
                // 12/24-hour setting.
                tcClock.setFormat12Hour("HH:mm:ss 正常打卡");
                tcClock.setFormat24Hour("HH:mm:ss 正常打卡");
            } else if (getCanClockOutSide()) {
                tvCLock.setVisibility(View.GONE);
                tcClock.setVisibility(View.VISIBLE);
                tcClock.setBackground(ContextCompat.getDrawable(requireContext(),
                        R.drawable.bg_onebtn_colors_green));
                tcClock.setFormat12Hour("HH:mm:ss 外勤打卡");
                tcClock.setFormat24Hour("HH:mm:ss 外勤打卡");
            } else {
                tvCLock.setVisibility(View.VISIBLE);
                tcClock.setVisibility(View.GONE);
                tvCLock.setText("不在考勤范围内");
            }
        }
    }

    /**
     * Moves the site marker and circle, then moves the camera unless isUpdateMap is false.
     */
    private void changeMap(ClockPosition position) {
        if (position == null) return;

        LatLng movePostion = new LatLng(position.latitude, position.longitude);
        // A picked site takes the place of the given one for the drawn marker and circle.
        addClockPositionMarker(mSelectClockPosition == null ? position : mSelectClockPosition);

        // After a manual pick, the first call still moves the camera, but later location updates
        // return here and only move the markers.
        if (!isUpdateMap) return;

        if (mSelectClockPosition == null) {
            //可以打卡时,直接把当前位置移动到中间
            //否则，同时展示打卡地和当前位置
            if (position.isCanClock()) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatLng,
                        mAMap.getMaxZoomLevel() - 3));
            } else {
                // Bounds built from both points and padded by MAP_PADDING, so the site and the
                // user are both in view.
                LatLngBounds bounds = LatLngBounds.builder()
                        .include(movePostion)
                        .include(mLocationLatLng)
                        .build();
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_PADDING),
                        ANIMAL_TIME, null);
            }
        } else {
            LatLng other = new LatLng(mSelectClockPosition.latitude, mSelectClockPosition.longitude);
            // A picked site is framed together with the user only when it is less than 5000 metres
            // away and out of range. When it is in range, or 5000 metres or more away, the camera
            // centres on the user alone.
            if (mSelectClockPosition.distance < 5000) {
                if (mSelectClockPosition.isCanClock()) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatLng,
                            mAMap.getMaxZoomLevel() - 3));
                } else {
                    LatLngBounds bounds = LatLngBounds.builder()
                            .include(other)
                            .include(mLocationLatLng)
                            .build();
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_PADDING),
                            ANIMAL_TIME, null);
                }
            } else {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatLng,
                        mAMap.getMaxZoomLevel() - 3));
            }
        }

        //选择打卡地之后，后续定位不再移动地图，直到重新选择
        isUpdateMap = mSelectClockPosition == null;
    }

    @Override
    public String getTitle() {
        // Read from the fragment arguments; null when no arguments were passed.
        return getArguments() != null ? getArguments().getString("clocktitle") : null;
    }

    @Override
    public ClockInInfo getClockInfo() {
        return getArguments() != null ? getArguments().getParcelable("clockinfo") : null;
    }

    /**
     * Field clock-in is allowed only when fieldIn equals "1", ignoring case.
     */
    private boolean getCanClockOutSide() {
        return "1".equalsIgnoreCase(getClockInfo().fieldIn);
    }

    @Override
    public void setResult(AMapLocation mapLocation, String note) {
        // Hands the location and the note back under CLOCK_MAP_RESULTCODE; the activity is not
        // finished here.
        Intent data = new Intent();
        data.putExtra("clocksetResult", mapLocation);
        data.putExtra("clock_set_result_note", note);
        mActivity.setResult(Constants.Clock.CLOCK_MAP_RESULTCODE, data);
    }

    @Override
    public void setSelectPositionInMap(int postion) {
        // Does nothing until the sheet has been built once. Row 0 clears the pick so the
        // controller's site is used again, and any other row becomes the picked site. isUpdateMap
        // is reset so this one call moves the camera; for example, a row 800 metres away and out
        // of range frames both points.
        if (dialogAdapter != null) {
            bottomSheetDialog.dismiss();
            ClockPosition postionLatLng = dialogAdapter.getSelectedPosition(postion);
            isUpdateMap = true;
            if (postion != 0) {
                mSelectClockPosition = postionLatLng;
            } else {
                mSelectClockPosition = null;
            }
            changeMap(postionLatLng);
        }
    }

    /**
     * Creates the user's marker on the first call and moves it after that. On creation the
     * in-range icon is used only if isInAddress is true and no site is picked. On later updates
     * isInAddress alone chooses the icon.
     */
    private void addMyPositionMarker(LatLng latLng, boolean isInAddress) {
        if (mAMap != null) {
            if (mPositionMarker == null) {
                mPositionMarker = mAMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), (isInAddress && mSelectClockPosition == null)
                                        ? R.drawable.clock_in_address
                                        : R.drawable.clock_my_address))));
            } else {
                mPositionMarker.setPosition(latLng);
                mPositionMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), isInAddress ? R.drawable.clock_in_address
                                : R.drawable.clock_my_address)));
            }
        }
    }

    /**
     * Keeps one draggable site marker and one circle whose radius is the site's radius, both
     * created on the first call and moved after that; position must not be null.
     */
    private void addClockPositionMarker(ClockPosition position) {
        if (mAMap != null) {
            mAMap.getMapScreenMarkers();
            LatLng postionLatLng = new LatLng(position.latitude, position.longitude);

            if (mClockMarker == null) {
                mClockMarker = mAMap.addMarker(
                        new MarkerOptions().position(postionLatLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                        getResources(), R.drawable.clock_position)))
                                .draggable(true));
                mClockMarker.showInfoWindow();
            } else {
                mClockMarker.setTitle(position.swip_address);
                mClockMarker.setPosition(postionLatLng);
            }

            if (mClockCircle == null) {
                mClockCircle = mAMap.addCircle(new CircleOptions().center(postionLatLng)
                        .radius(position.radius)
                        .fillColor(getResources().getColor(R.color.clock_inner))
                        .strokeColor(getResources().getColor(R.color.clock_outer))
                        .strokeWidth(4));
            } else {
                mClockCircle.setCenter(postionLatLng);
                mClockCircle.setRadius(position.radius);
            }
        }
    }

    /**
     * Public entry point that opens the site list sheet.
     */
    public void onInAddressClick() {
        showBottomDialog();
    }

    private void showBottomDialog() {
        // The sheet, list and adapter are built once and reused. The controller callback becomes
        // the item listener, so it must be set before the first open.
        if (bottomSheetDialog == null) {
            FragmentActivity activity = getActivity();
            bottomSheetDialog = new FixedBottomSheetDialog(activity);

            View rootView = View.inflate(activity, R.layout.dialog_clock_position, null);
            ImageView mClose = rootView.findViewById(R.id.iv_close);
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            RecyclerView mRecycler = rootView.findViewById(R.id.rv);
            mRecycler.setHasFixedSize(true);
            mRecycler.addItemDecoration(new SimpleItemDecoration(0, 2, 0, 0,
                    getResources().getColor(R.color.list_bg_new)));
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            mRecycler.setLayoutManager(layoutManager);

            dialogAdapter = new ClockPositionAdapter(activity);
            dialogAdapter.setItemClickListener(mCallback);
            mRecycler.setAdapter(dialogAdapter);
            bottomSheetDialog.setContentView(rootView);
        }

        // Sites are reloaded from the manager on every open, so the list shows the current set.
        dialogAdapter.setData(ClockPositionManager.getInstance().getClockPositions());
        bottomSheetDialog.show();
    }
}
