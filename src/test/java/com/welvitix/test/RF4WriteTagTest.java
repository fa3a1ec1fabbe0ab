/*
 * Checks the two halves of the write-tag flow separately. First, the route is navigated with
 * ARouter, the Intent it starts is taken from Robolectric's shadow application and set on a bare
 * WriteTagActivity, and inject fills that activity's fields. Then WriteTagViewModel runs on a
 * plain host: after ON_CREATE reports success, a write goes to the tag fed into RFIDWithUHFUART,
 * and a read returns the code that tag holds.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.welvitix.ft_rfid.c72.WriteTagActivity;
import com.welvitix.ft_rfid.c72.WriteTagViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/**
 * RF4: writing a tag (/ft_rfid/WriteTagActivity, WriteTagViewModel on the C72 reader): the route's archCode and equipName
 * reach the screen's @Autowired fields through ARouter's generated injector; 写入 writes the code's digits, zero-padded to
 * six words, into the EPC of the tag in front of the reader, and 读取 reads back the asset code it carries. A code whose
 * tail is not hex is refused before anything is written.
 */
@RunWith(RobolectricTestRunner.class)
public class RF4WriteTagTest extends LoggedInSupport {

    @Test
    public void theCodeIsWrittenToTheTagAndReadBack() {
        login();
        // ARouter must be set up on this test application before build(...).navigation() can
        // resolve the route.
        A10ChooseAssetsWriteTagTest.routerOnThisApplication();
        ARouter.getInstance().build("/ft_rfid/WriteTagActivity")
                .withString("archCode", "ZC20260000901").withString("equipName", "呼吸机").navigation();
        WriteTagActivity screen = new WriteTagActivity();
        // The activity is never launched; it only receives the Intent that navigation started,
        // which is enough for inject to read its extras.
        screen.setIntent(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ARouter.getInstance().inject(screen);
        assertEquals("ZC20260000901", screen.archCode);
        assertEquals("呼吸机", screen.equipName);

        AppCompatActivity host = host();
        WriteTagViewModel model = new ViewModelProvider(host).get(WriteTagViewModel.class);
        model.onStateChanged(host, Lifecycle.Event.ON_CREATE);
        waitFor(() -> "初始化成功！".equals(model.getToastMsg().getValue()));

        RFIDWithUHFUART.feed(new UHFTAGInfo("E28011606000020D5F1C4A11", "", "-40"));   // a blank tag in front of the reader
        // ZC2026X0901 is refused, and the toast it gives is the one about the length being a
        // multiple of four.
        model.writeData("ZC2026X0901");
        assertEquals("写入数据的字符串长度必须为4的倍数", model.getToastMsg().getValue());
        model.writeData(screen.archCode);
        assertEquals("写入成功", model.getToastMsg().getValue());
        UHFTAGInfo written = RFIDWithUHFUART.getInstance().inventorySingleTag();
        // ZC20260000901 loses its ZC prefix, and its 11 digits are zero-padded to 24 hex digits:
        // six 16-bit words of four hex digits each.
        assertEquals("000000000000020260000901", written.getEpc());

        // The written tag is fed back so the next read sees it; readTag drops the padding and
        // yields the 11 digits.
        RFIDWithUHFUART.feed(written);
        model.readTag();
        assertEquals("20260000901", model.getReadTagCode().getValue());
        model.onStateChanged(host, Lifecycle.Event.ON_DESTROY);
    }
}
