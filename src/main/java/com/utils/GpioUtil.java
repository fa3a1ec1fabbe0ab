/*
 * Switches power to three hardware modules by writing "1" or "0" into Linux sysfs GPIO value
 * files, through one shared writer that returns false and prints the stack trace when a write
 * fails.
 */
package com.utils;

import java.io.FileOutputStream;

/**
 * 硬件通用GPIO类
 *
 */
public class GpioUtil {
	//在使用相关工具类的时候给GPIO供电，不能用的时候要断电
	public static void M11_PowerOn() {
		writeFile("/sys/class/gpio/gpio0/value", "1");
	}

	public static void M11_PowerOFF() {
		writeFile("/sys/class/gpio/gpio0/value", "0");
	}
	
	
	public static void D2184BE_PowerOn() {
		writeFile("/sys/class/gpio/gpio1006/value", "1");
	}

	public static void D2184BE_PowerOFF() {
		writeFile("/sys/class/gpio/gpio1006/value", "0");
	}

	public static void M10A_PowerOn(){
		writeFile("/sys/class/gpio/gpio898/value", "1");
		// Power-on for this module also drives a second line low, while power-off only touches the
		// first line.
		writeFile("/sys/class/gpio/gpio910/value", "0");
	}
	
	public static void M10A_PowerOFF(){
		writeFile("/sys/class/gpio/gpio898/value", "0");
	}
	
	
	private static boolean writeFile(String gpioPath, String state) {
		boolean result = true;
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(gpioPath);
			fout.write(state.getBytes());
			fout.close();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

}
