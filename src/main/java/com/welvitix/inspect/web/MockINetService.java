/*
 * Fake INetService that builds one fixed device result and returns it through a Retrofit mock
 * BehaviorDelegate, which wraps it in the Observable and applies the delegate's configured network
 * behavior.
 */
package com.welvitix.inspect.web;

import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.inspect.bean.ScanDeviceBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.mock.BehaviorDelegate;

/**
 * The type Mock net service.
 */
public class MockINetService implements INetService {

    private final BehaviorDelegate<INetService> delegate;

    /**
     * Instantiates a new Mock net service.
     *
     * @param delegate the delegate
     */
    public MockINetService(BehaviorDelegate<INetService> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Observable<NetBase2Entity<ScanDeviceBean>> loadDeviceInfo(String account, String compCode, String copyCode, String jsonQRCode) {
        NetBase2Entity<ScanDeviceBean> response = new NetBase2Entity<>();

        ScanDeviceBean bean = new ScanDeviceBean();
        bean.equArchNo = "1111";

        List<ScanDeviceBean.RepairRecord> records = new ArrayList<>();
        // Exactly three records are added, each a new object carrying the same date.
        for (int i = 0; i < 3; i++) {
            ScanDeviceBean.RepairRecord record = new ScanDeviceBean.RepairRecord();
            record.repairDate = "2020/09/11";
            records.add(record);
        }
        bean.repairRecList = records;

        response.setResult(bean);

        // The arguments are passed through to the delegate so the call matches INetService; the
        // delegate, not this method, decides any delay or failure.
        return delegate.returningResponse(response)
                .loadDeviceInfo(account, compCode, copyCode, jsonQRCode);
    }
}
