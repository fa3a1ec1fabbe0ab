package com.uhf.uhf.serialport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the UHF module's serial port (com.uhf.uhf.serialport.SerialPort, a JNI driver).
 * There is no port here: nothing arrives on its input stream and what is written to it goes
 * nowhere. The reader behind it is the com.reader.helper.ReaderHelper stand-in, fed by tests.
 */
public class SerialPort {

    private final InputStream input = new ByteArrayInputStream(new byte[0]);
    private final OutputStream output = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    public SerialPort(File device, int baudrate, int flags) {
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() {
    }
}
