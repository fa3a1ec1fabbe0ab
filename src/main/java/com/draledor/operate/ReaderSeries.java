/*
 * Wraps a UHF tag reader behind one call per device command, each returning a ReturnBean with a
 * success flag and either a result string or an ER code. init builds a ReaderHelper from the two
 * streams and copies references to the helper's reader, lock object and shared setting and tag
 * buffers. Most commands follow one sequence: refuse with ER044 if there is no helper and with
 * ER043 while an inventory loop runs, clear the reply fields with flagReset, send the command,
 * wait on the helper's lock for up to time milliseconds, then read the outcome from
 * m_curReaderSetting or a buffer. Inventory, tag reads, buffer fetches and raw sends do not wait;
 * they register an InventoryInterface with the helper and return once the command is sent. Because
 * the reply fields are shared and cleared before every command, only one waiting command should be
 * in flight at a time.
 */
package com.draledor.operate;

import com.reader.base.ReaderBase;
import com.reader.base.StringTool;
import com.reader.helper.ISO180006BOperateTagBuffer;
import com.reader.helper.InventoryBuffer;
import com.reader.helper.OperateTagBuffer;
import com.reader.helper.ReaderHelper;
import com.reader.helper.ReaderSetting;
import com.draledor.bean.ReturnBean;
import com.draledor.inter.InventoryInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 读卡器控制
 */
public class ReaderSeries {

	/**
	 * 全局变量
	 */

	private static ReaderSeries readerSeries;

	/**
	 * Fifty-three frequency labels from 902.00 to 928.00 in steps of 0.50, so index n reads 902.00
	 * + 0.5n; for example index 36 is 920.00 and index 52 is 928.00.
	 */
	public static String fcc[] = { "902.00", "902.50", "903.00", "903.50",
			"904.00", "904.50", "905.00", "905.50", "906.00", "906.50",
			"907.00", "907.50", "908.00", "908.50", "909.00", "909.50",
			"910.00", "910.50", "911.00", "911.50", "912.00", "912.50",
			"913.00", "913.50", "914.00", "914.50", "915.00", "915.50",
			"916.00", "916.50", "917.00", "917.50", "918.00", "918.50",
			"919.00", "919.50", "920.00", "920.50", "921.00", "921.50",
			"922.00", "922.50", "923.00", "923.50", "924.00", "924.50",
			"925.00", "925.50", "926.00", "926.50", "927.00", "927.50",
			"928.00" };

	/**
	 * Seven labels from 865.00 to 868.00 in steps of 0.50.
	 */
	public static String etsi[] = { "865.00", "865.50", "866.00", "866.50",
			"867.00", "867.50", "868.00" };

	/**
	 * Eleven labels from 920.00 to 925.00 in steps of 0.50, the same strings as fcc indices 36 to
	 * 46.
	 */
	public static String chn[] = { "920.00", "920.50", "921.00", "921.50",
			"922.00", "922.50", "923.00", "923.50", "924.00", "924.50",
			"925.00" };

	/**
	 * Taken from the helper in init; every command goes out through it, addressed with
	 * m_curReaderSetting.btReadId except the tag mask commands, which pass 0xFF.
	 */
	private ReaderBase mReaderBase; // 读卡器核心器件
	/**
	 * Stays null until init runs; every public command tests it first and returns ER044 when it is
	 * null, so an instance built without streams answers nothing but ER044.
	 */
	private ReaderHelper mReaderHelper;
	// 主对象锁定使用
	Object object;
	// 判定是否锁定 主要用于 获取数据前面锁定对象的等待者数量
	boolean islock;
	// 返回的错误数据
	String errorData;
	/**
	 * 用於變更讀卡器的各種屬性
	 */
	private ReaderSetting m_curReaderSetting;

	/**
	 * 用於存放目前的一些盤點標籤資訊
	 */
	private InventoryBuffer m_curInventoryBuffer;

	// 此類標籤為各種實際操作的標籤 eg:读 写 等
	private OperateTagBuffer m_curOperateTagBuffer;

	// 此類標籤為ISO標籤
	private ISO180006BOperateTagBuffer m_curOperateTagISO18000Buffer;

	// 全局變量,是否使用自定義 自定義 session flag repeat
	boolean custom = false;

	// session 狀態
	int session = 0;
	// flag 狀態
	int flag = 0;
	// 盘点重复次数
	int repeat = 0;

	// 等待应答的超时时间 毫秒
	int time = 1000;

	// 输入输出流
	InputStream inputStream;
	OutputStream outputStream;

	/**
	 * 构造函数
	 */
	public ReaderSeries() {

	}

	/**
	 * 构造函数
	 */
	public ReaderSeries(InputStream inputStream, OutputStream outputStream) {
		// The streams are stored even when one is null; init runs only when both are present,
		// otherwise the helper is never created.
		this.inputStream = inputStream;
		this.outputStream = outputStream;
		// 判断 流 不为空 开启
		if (inputStream != null && outputStream != null) {
			init(inputStream, outputStream);
		}
	}

	/**
	 *
	 * 获取当前类实例
	 */
	public synchronized static ReaderSeries getInstance() {
		// The shared instance is built with the no-argument constructor, so it has no helper and
		// returns ER044 from every command until init is called on it; the method is synchronized
		// so concurrent first calls cannot create two instances.
		if (readerSeries == null) {
			readerSeries = new ReaderSeries();
		}

		return readerSeries;
	}

	/**
	 * 初始化方法 把流 直接传到辅助类
	 */
	public void init(InputStream inputStream, OutputStream outputStream) {
		// Any exception in this block is caught and dropped, so init gives no sign of failure;
		// fields assigned before the throwing call keep their new values and the rest keep their
		// previous ones.
		try {
			// Calling init again replaces the helper and every reference below, so commands after
			// that talk to the new streams.
			mReaderHelper = new ReaderHelper();
			mReaderHelper.setReader(inputStream, outputStream);
			// The reader must be fetched after setReader, since that call is what hands the
			// streams to the helper.
			mReaderBase = mReaderHelper.getReader();
			// 主对象锁定使用
			object = mReaderHelper.getObject();
			// 判定是否锁定 主要用于 获取数据前面锁定对象的等待者数量
			islock = mReaderHelper.isIslock();
			// 返回的错误数据
			errorData = mReaderHelper.getErrorData();
			// 用於變更讀卡器的各種屬性
			m_curReaderSetting = mReaderHelper.getCurReaderSetting();
			// 用於存放目前的一些盤點標籤資訊
			m_curInventoryBuffer = mReaderHelper.getCurInventoryBuffer();
			// The setting and buffer objects are references into the helper, so values the helper
			// writes into them are what the commands below read after their waits; islock and
			// errorData, by contrast, are copied once here and are not refreshed from the helper
			// later.
			m_curOperateTagBuffer = mReaderHelper.getCurOperateTagBuffer();
			m_curOperateTagISO18000Buffer = mReaderHelper
					.getCurOperateTagISO18000Buffer();
		} catch (Exception e) {

		}

	}

	// 写get set 方法
	public InventoryBuffer getM_curInventoryBuffer() {
		// Returns the inventory buffer reference taken from the helper in init, or the one last
		// passed to the setter.
		return m_curInventoryBuffer;
	}

	// 用於變更讀卡器的各種屬性 get set
	public ReaderSetting getM_curReaderSetting() {

		return m_curReaderSetting;
	}

	// 用於變更讀卡器的各種屬性 get set
	public void setM_curReaderSetting(ReaderSetting m_curReaderSetting) {
		// Replaces only this class's reference; the helper is not given the new object, and every
		// command afterwards reads and clears fields on the replacement.
		this.m_curReaderSetting = m_curReaderSetting;
	}

	// 用於存放目前的一些盤點標籤資訊 get set
	public void setM_curInventoryBuffer(InventoryBuffer m_curInventoryBuffer) {
		// As with the setting setter, the helper is not told about the replacement buffer.
		this.m_curInventoryBuffer = m_curInventoryBuffer;
	}

	// 用於存放操作標籤資訊 get set
	public OperateTagBuffer getM_curOperateTagBuffer() {
		return m_curOperateTagBuffer;
	}

	// 用於存放操作標籤資訊 get set
	public void setM_curOperateTagBuffer(
			OperateTagBuffer m_curOperateTagBuffer) {
		this.m_curOperateTagBuffer = m_curOperateTagBuffer;
	}

	// 用于读写ISO 标签 get set
	public ISO180006BOperateTagBuffer getM_curOperateTagISO18000Buffer() {
		return m_curOperateTagISO18000Buffer;
	}

	// 用于读写ISO 标签 get set
	public void setM_curOperateTagISO18000Buffer(
			ISO180006BOperateTagBuffer m_curOperateTagISO18000Buffer) {
		this.m_curOperateTagISO18000Buffer = m_curOperateTagISO18000Buffer;
	}

	/**
	 * 设置自定义 session
	 */
	public ReturnBean setCustomSession(int session, int flag, int repeat) {
		// The busy test here looks only at the inventory flag and the loop flag, not at the ISO
		// 18000-6B continuous flag that the other commands also test.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			// 非盘点
		} else {
			// Passing -1 for all three turns custom session mode off and leaves the stored repeat
			// count as it was.
			if (session == -1 && flag == -1 && repeat == -1) {
				returnBean.setSuccess(true);
				returnBean.setMsg("ER001");
				custom = false;
				return returnBean;
			}
			// Session and flag are taken together: both must be other than -1 for custom mode,
			// e.g. (1, 0, 5) sets custom with session 1, flag 0 and repeat 5, while (1, -1, 5)
			// turns custom off but still stores repeat 5.
			if (session != -1 && flag != -1) {
				this.session = session;
				this.flag = flag;
				custom = true;
			} else {
				this.custom = false;
			}
			// The repeat count is stored whenever the call is not the all -1 case, even if repeat
			// itself is -1; inventory later casts it to a byte, so -1 becomes 0xFF.
			this.repeat = repeat;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		return returnBean;
	}

	/**
	 * invoke Inventory
	 */
	public ReturnBean inventory(InventoryInterface inter, boolean isReal) {

		// Prepares the inventory buffer, marks inventory as running and selects the first listed
		// antenna; the reply is not awaited, so success here means only that the command was sent.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}

		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		// 天线长度为空
		if (m_curInventoryBuffer.lAntenna.size() == 0) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER045");
			return returnBean;
		}

		// The custom session and target are copied into the buffer only in custom mode; otherwise
		// the earlier btSession and btTarget values stay in the buffer with bLoopCustomizedSession
		// false.
		if (custom) {
			// 自定设定 session 是否循环标志
			m_curInventoryBuffer.bLoopCustomizedSession = true;
			// Only the low eight bits survive the cast, e.g. session 258 becomes 2.
			m_curInventoryBuffer.btSession = (byte) (session & 0xFF);
			m_curInventoryBuffer.btTarget = (byte) (flag & 0xFF);
		} else {
			m_curInventoryBuffer.bLoopCustomizedSession = false;
		}
		// The repeat count is truncated to a byte, e.g. 300 becomes 44 (300 - 256) and -1 becomes
		// 0xFF.
		m_curInventoryBuffer.btRepeat = (byte) this.repeat;
		// 天线索引归零
		m_curInventoryBuffer.nIndexAntenna = 0;
		m_curInventoryBuffer.nCommond = 0;
		// Records which inventory mode the caller asked for; stop() clears this flag again.
		m_curInventoryBuffer.bLoopInventoryReal = isReal;
		// 设置盘点标志
		mReaderHelper.setInventoryFlag(true);
		// 盘点全部清空
		mReaderHelper.clearInventoryTotal();

		// 取第一个天线作为工作天线
		byte btWorkAntenna = m_curInventoryBuffer.lAntenna.get(0).byteValue();
		// The first antenna is cached as the working antenna before the command goes out, so the
		// setting already names it when the reply comes back.
		m_curReaderSetting.btWorkAntenna = btWorkAntenna;
		// The callback is registered before the command is sent, so it is in place before the
		// reader can answer.
		mReaderHelper.setInter(inter);
		// 开始盘点
		mReaderBase.setWorkAntenna(m_curReaderSetting.btReadId, btWorkAntenna);

		// ER001 is returned without waiting for the reader's reply to the antenna command.
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");

		return returnBean;

	}

	/**
	 * invoke stop Inventory
	 */
	public ReturnBean stop() {
		// Stop needs no busy check and sends no command; it only clears the local inventory flags,
		// after which the busy checks in the other commands pass again.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// The ISO 18000-6B continuous flag is not touched here; iso180006BStop clears that one.
		mReaderHelper.setInventoryFlag(false);
		m_curInventoryBuffer.bLoopInventoryReal = false;
		m_curInventoryBuffer.bLoopInventory = false;
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");
		return returnBean;
	}

	/**
	 * invoke setAnts from Inventory
	 */
	public ReturnBean setAnts(List<Integer> ants) {

		// Replaces the antenna list used by inventory; a null list would throw at the size call
		// rather than return an ER code.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// An empty list is rejected before the busy check, so an empty list gives ER018 even while
		// inventory runs.
		if (ants.size() == 0) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER018");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		// The old list is cleared first, so a conversion failure in the loop leaves only the
		// antennas converted before it.
		m_curInventoryBuffer.lAntenna.clear();
		for (Integer i : ants) {
			// Null entries are skipped; a list of only nulls therefore ends with an empty lAntenna
			// and still returns ER001, and the next inventory call then returns ER045.
			if (i != null) {
				// Each number is turned into a Byte through its decimal text, which only accepts
				// -128 to 127; for example 200 throws NumberFormatException out of this method.
				m_curInventoryBuffer.lAntenna.add(new Byte(String.valueOf(i)));
			}
		}

		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");

		return returnBean;

	}

	/**
	 * get read power Inventory
	 */
	public ReturnBean getPower() {

		// Asks the reader for its output power and waits for the reply on the helper's lock object
		// before reporting the first power byte.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		// Clearing blnSetResult and btAryOutputPower before sending stops a value left by an
		// earlier command from being read as this command's reply.
		flagReset();

		// The command is sent before entering the synchronized block, so the wait below covers the
		// time the reader takes to answer.
		mReaderBase.getOutputPower(m_curReaderSetting.btReadId);
		// wait must be called while holding the object's monitor; it returns when another thread
		// calls notify or notifyAll on the same object, or after time milliseconds, and an
		// interrupt is printed and then treated like a timeout.
		synchronized (object) {
			try {
				// flagReset has just set islock to false, so the wait runs unless islock is set to
				// true in between.
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Success here is judged by the power array having been filled again after flagReset
		// cleared it, not by blnSetResult; only its first byte is reported.
		if (m_curReaderSetting.btAryOutputPower != null) {
			returnBean.setSuccess(true);
			// The mask reads the byte as unsigned, e.g. a stored byte of -56 is reported as "200".
			returnBean.setMsg(String
					.valueOf(m_curReaderSetting.btAryOutputPower[0] & 0xFF));
		} else {
			returnBean.setSuccess(false);
			// The error text is fetched from the helper on each call rather than taken from the
			// errorData copy made in init.
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * write read power Inventory
	 */
	public ReturnBean setPower(int power) {

		// Sets a single output power value; the int is cast to a byte without a range check, so 30
		// is sent as 0x1E and 286 wraps to 30.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setOutputPower(m_curReaderSetting.btReadId, (byte) power);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// On success the setting caches the requested value as a one-element array, which is
			// the form getPower reads back.
			m_curReaderSetting.btAryOutputPower = new byte[] { (byte) power };
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取读卡器IO 口状态 Inventory
	 */
	public ReturnBean getGPIO() {

		// Reads the four GPIO values and reports them as one comma-separated string.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.readGpioValue(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			// Each value is cast from a signed byte, so the message looks like "0,1,0,1"; a byte
			// above 127 would print negative.
			returnBean.setMsg(String.valueOf((int) m_curReaderSetting.btGpio1Value)
					+ ","
					+ String.valueOf((int) m_curReaderSetting.btGpio2Value)
					+ ","
					+ String.valueOf((int) m_curReaderSetting.btGpio3Value)
					+ ","
					+ String.valueOf((int) m_curReaderSetting.btGpio4Value));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 写入读卡器IO 口状态 Inventory
	 */
	public ReturnBean setGPIO(int iOIndex, int blBack) {

		// Writes one GPIO output; both arguments are checked only after the busy test, so a busy
		// reader returns ER043 even for invalid arguments.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		// Only ports 3 and 4 may be written, matching the two cached fields updated on success.
		if (iOIndex != 3 && iOIndex != 4) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER018");
			return returnBean;
		}

		// The level must be 0 or 1; anything else returns ER018 before a command is sent.
		if (blBack != 0 && blBack != 1) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER018");
			return returnBean;
		}

		flagReset();

		mReaderBase.writeGpioValue(m_curReaderSetting.btReadId,
				(byte) iOIndex, (byte) blBack);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// Only the port that was written is updated in the cache; the other cached values stay
			// as the last read or write left them.
			switch (iOIndex) {
			case 3:
				m_curReaderSetting.btGpio3Value = (byte) blBack;
				break;
			case 4:
				m_curReaderSetting.btGpio4Value = (byte) blBack;
				break;
			}

			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 重置读卡器
	 */
	public ReturnBean reset() {

		// Resets the reader and then waits like the other commands, but judges the outcome
		// differently.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();
		mReaderBase.reset(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Success is judged by the helper having no error text after the wait, not by
		// blnSetResult, so a reset that produces no error text counts as success.
		if (mReaderHelper.getErrorData() == null) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置 波特率
	 */
	public ReturnBean setUartBaudrate(int baudrate) {

		// Changes the serial baud rate by code; the code is sent as given and is not translated
		// into a rate here.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		// Only codes 3 and 4 are accepted; any other value returns ER018 without contacting the
		// reader.
		if (baudrate != 3 && baudrate != 4) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER018");
			return returnBean;
		}

		flagReset();

		mReaderBase.setUartBaudrate(m_curReaderSetting.btReadId,
				(byte) baudrate);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取版本信息
	 */
	public ReturnBean getFirmwareVersion() {

		// Reads the firmware version and reports it as major.minor.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.getFirmwareVersion(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			// Both parts are read as unsigned bytes, e.g. major 1 and minor 10 give "1.10".
			returnBean.setMsg(String
					.valueOf(m_curReaderSetting.btMajor & 0xff)
					+ "."
					+ String.valueOf(m_curReaderSetting.btMinor & 0xff));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;
	}

	/**
	 * 设置读卡器地址
	 */
	public ReturnBean setReaderAddress(String address) {

		// Sets the reader's bus address from a two-character hex string; a null address throws at
		// the length check instead of returning an ER code.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		// Exactly two characters are required, e.g. "0A"; "A" or "00A" return ER018.
		if (address.length() != 2) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER018");
			return returnBean;
		}

		// The characters are not checked as hex digits here; the conversion is left to StringTool.
		byte b = StringTool.HexString2Byte(address);

		flagReset();

		mReaderBase.setReaderAddress(m_curReaderSetting.btReadId, b);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}
	
	/**
	 * 设置天线分组
	 */
	public ReturnBean setWorkAntennaGroup(int AntennaGroup) {

		// Sends the antenna group number as a byte and waits for the reply.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		flagReset();
		mReaderBase.setWorkAntennaGroup(m_curReaderSetting.btReadId, (byte) AntennaGroup);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// On success the group number is cached in btWorkAntenna, the same field
			// setWorkAntenna and inventory write.
			m_curReaderSetting.btWorkAntenna = (byte)AntennaGroup;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置工作天线
	 */
	public ReturnBean setWorkAntenna(int btWorkAntenna) {

		// Selects the working antenna; the int is cast to a byte with no range check.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		flagReset();

		mReaderBase.setWorkAntenna(m_curReaderSetting.btReadId,
				(byte) btWorkAntenna);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// The cache is updated only after the reader confirms, so a failed call leaves the
			// previous antenna recorded.
			m_curReaderSetting.btWorkAntenna = (byte) btWorkAntenna;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取工作天线
	 */
	public ReturnBean getWorkAntenna() {

		// Reads the working antenna from the reader; the reply is taken from btWorkAntenna after
		// the wait.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		flagReset();

		mReaderBase.getWorkAntenna(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			// The byte is cast to int without masking, so values above 127 would print negative.
			returnBean.setMsg(String.valueOf((int) m_curReaderSetting.btWorkAntenna));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置输出功率
	 */
	public ReturnBean setOutputPower(int btOutputPower1, int btOutputPower2,
			int btOutputPower3, int btOutputPower4) {

		// Sets four output power values in one command, each truncated to a byte; unlike setPower,
		// nothing is cached on success.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		flagReset();

		mReaderBase.setOutputPower(m_curReaderSetting.btReadId,
				(byte) btOutputPower1, (byte) btOutputPower2,
				(byte) btOutputPower3, (byte) btOutputPower4);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置频率范围
	 */
	public ReturnBean setFrequencyRegion(int btRegion, int btFrequencyStart,
			int btFrequencyEnd) {

		// Sets the frequency region and a start and end channel index, shifting the indices by a
		// per-region offset before sending.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		// Both indices default to zero, so a region other than 1, 2 or 3 is still sent, with start
		// and end of 0.
		byte lFrequencyStart = 0;
		byte lFrequencyEnd = 0;

		// 按区域换算频点索引偏移
		switch (btRegion) {
		// Region 1 adds 7, e.g. caller indices 2 and 5 are sent as 9 and 12; getFrequencyRegion
		// subtracts 7 to give the caller's numbers back.
		case 1:
			lFrequencyStart = (byte) (btFrequencyStart + 7);
			lFrequencyEnd = (byte) (btFrequencyEnd + 7);
			break;

		// Region 2 sends the indices unchanged.
		case 2:
			lFrequencyStart = (byte) btFrequencyStart;
			lFrequencyEnd = (byte) btFrequencyEnd;
			break;

		case 3:
			// Region 3 adds 43, e.g. 0 and 10 are sent as 43 and 53; getFrequencyRegion subtracts
			// 0x2B, which is 43, to undo it.
			lFrequencyStart = (byte) (btFrequencyStart + 43);
			lFrequencyEnd = (byte) (btFrequencyEnd + 43);
			break;
		}

		mReaderBase.setFrequencyRegion(m_curReaderSetting.btReadId,
				(byte) btRegion, lFrequencyStart, lFrequencyEnd);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// The cache keeps the shifted values, the same form getFrequencyRegion expects when it
			// converts back.
			m_curReaderSetting.btRegion = (byte) btRegion;
			m_curReaderSetting.btFrequencyStart = lFrequencyStart;
			m_curReaderSetting.btFrequencyEnd = lFrequencyEnd;
			returnBean.setSuccess(true);
			// The message reports the shifted values as signed bytes, e.g. region 1 with 2 and 5
			// gives "1,9,12", and an index of 130 in region 1 becomes 137 and prints as -119.
			returnBean.setMsg(String.valueOf(btRegion) + ","
					+ String.valueOf(lFrequencyStart) + ","
					+ String.valueOf(lFrequencyEnd));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置区域频段内自定义频率
	 * 
	 * @param frequencyInterval
	 *            单位：KHz
	 * @param channelQuantity
	 *            频点数量
	 */
	public ReturnBean setUserDefineFrequency(int frequencyInterval,
			int channelQuantity, int startFrequency) {
		// Defines a custom channel plan from a start frequency, a spacing in KHz and a channel
		// count; the spacing is sent in units of 10 KHz.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		flagReset();
		// Integer division drops the remainder, so 500 KHz is sent as 50 and 505 KHz is also sent
		// as 50; the start frequency is passed as an int without conversion.
		mReaderBase.setUserDefineFrequency(m_curReaderSetting.btReadId,
				(byte) (frequencyInterval / 10), (byte) channelQuantity,
				startFrequency);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// On success the cached region becomes 4, which is the branch getFrequencyRegion uses
			// to report the custom plan.
			m_curReaderSetting.btRegion = 0x04;
			m_curReaderSetting.nUserDefineStartFrequency = startFrequency;
			// The interval is cached in the same divided form, so reading it back gives 500 for
			// both 500 and 505.
			m_curReaderSetting.btUserDefineFrequencyInterval = (byte) (frequencyInterval / 10);
			m_curReaderSetting.btUserDefineChannelQuantity = (byte) channelQuantity;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取频率范围
	 */
	public ReturnBean getFrequencyRegion() {

		// Reads the region and converts the stored channel indices back to the caller's numbering,
		// undoing the offsets applied by setFrequencyRegion.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.getFrequencyRegion(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// The region byte is read unsigned so it can be matched against the cases below.
			int btRegion = m_curReaderSetting.btRegion & 0xff;
			int iFrequency_Start = 0;
			int iFrequency_End = 0;
			switch (btRegion) {
			case 1:
				// Region 1 subtracts 7, e.g. stored 9 and 12 give "1,2,5".
				iFrequency_Start = (m_curReaderSetting.btFrequencyStart & 0xFF) - 0x07;
				iFrequency_End = (m_curReaderSetting.btFrequencyEnd & 0xFF) - 0x07;
				returnBean.setSuccess(true);
				returnBean.setMsg(String.valueOf(btRegion) + ","
						+ String.valueOf(iFrequency_Start) + ","
						+ String.valueOf(iFrequency_End));

				break;

			case 2:
				// Region 2 indices are reported as stored.
				iFrequency_Start = (m_curReaderSetting.btFrequencyStart & 0xFF);
				iFrequency_End = (m_curReaderSetting.btFrequencyEnd & 0xFF);
				returnBean.setSuccess(true);
				returnBean.setMsg(String.valueOf(btRegion) + ","
						+ String.valueOf(iFrequency_Start) + ","
						+ String.valueOf(iFrequency_End));

				break;

			case 3:
				// Region 3 subtracts 0x2B (43), e.g. stored 43 and 53 give "3,0,10".
				iFrequency_Start = (m_curReaderSetting.btFrequencyStart & 0xFF) - 0x2B;
				iFrequency_End = (m_curReaderSetting.btFrequencyEnd & 0xFF) - 0x2B;
				returnBean.setSuccess(true);
				returnBean.setMsg(String.valueOf(btRegion) + ","
						+ String.valueOf(iFrequency_Start) + ","
						+ String.valueOf(iFrequency_End));

				break;
			// Region 4 reports start frequency, spacing and channel count; the spacing is
			// multiplied back by 10, so a stored 50 reads as 500.
			case 4:
				returnBean.setSuccess(true);
				returnBean.setMsg(String.valueOf(btRegion) + ","
						+ String.valueOf(m_curReaderSetting.nUserDefineStartFrequency)
						+ ","
						+ String.valueOf((m_curReaderSetting.btUserDefineFrequencyInterval & 0xff) * 10)
						+ ","
						+ String.valueOf(m_curReaderSetting.btUserDefineChannelQuantity & 0xff));

				break;
			// Any other region is reported as a failure with ER018 even though the reader itself
			// answered successfully.
			default:
				returnBean.setSuccess(false);
				returnBean.setMsg("ER018");
				break;
			}
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置蜂鸣器模式
	 */
	public ReturnBean setBeeperMode(int btBeeperMode) {

		// Sets the beeper mode and caches it only after the reader confirms.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setBeeperMode(m_curReaderSetting.btReadId,
				(byte) btBeeperMode);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			m_curReaderSetting.btBeeperMode = (byte) btBeeperMode;
			returnBean.setMsg("ER001");
			returnBean.setSuccess(true);
		}
		// 失败
		else {
			returnBean.setMsg(mReaderHelper.getErrorData());
			returnBean.setSuccess(false);
		}
		return returnBean;
	}

	/**
	 * 获取读卡器温度
	 */
	public ReturnBean getReaderTemperature() {

		// Reads the reader temperature, which arrives as a sign byte and an unsigned magnitude.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		flagReset();
		mReaderBase.getReaderTemperature(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			String strTemperature = "";
			// A sign byte of 0 means below zero, any other value means at or above zero, e.g. sign
			// 0 and magnitude 5 give "-5°C", sign 1 and magnitude 38 give "38°C".
			if (m_curReaderSetting.btPlusMinus == 0)
				strTemperature = "-"
						+ String.valueOf(m_curReaderSetting.btTemperature & 0xff)
						+ "°C";
			else
				strTemperature = String.valueOf(m_curReaderSetting.btTemperature & 0xff)
						+ "°C";
			returnBean.setSuccess(true);
			returnBean.setMsg(strTemperature);
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;
	}

	/**
	 * 设置天线工作状态侦测时间
	 */
	public ReturnBean setAntConnectionDetector(int btAntDetector) {

		// Sets the antenna connection detector value, sent as a single byte and cached on success.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setAntConnectionDetector(m_curReaderSetting.btReadId,
				(byte) btAntDetector);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			m_curReaderSetting.btAntDetector = (byte) btAntDetector;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取天线工作状态侦测时间
	 */
	public ReturnBean getAntConnectionDetector() {

		// Reads the detector value back and reports it unsigned, e.g. a stored -1 prints as "255".
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		flagReset();
		mReaderBase.getAntConnectionDetector(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg(String.valueOf(m_curReaderSetting.btAntDetector & 0xff));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置临时输出功率
	 */
	public ReturnBean setTemporaryOutputPower(int btTemporaryOutputPower) {

		// Sets a temporary output power; unlike setPower, the value is not cached on success.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setTemporaryOutputPower(m_curReaderSetting.btReadId,
				(byte) btTemporaryOutputPower);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置读卡器标识符
	 */
	public ReturnBean setReaderIdentifier(byte[] btAryReaderIdentifier) {

		// Writes a 12-byte reader identifier; a null or wrong-length array is rejected with ER018
		// before the busy check.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 数据格式是否正确
		if (btAryReaderIdentifier == null || btAryReaderIdentifier.length != 12) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER018");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setReaderIdentifier(m_curReaderSetting.btReadId,
				btAryReaderIdentifier);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// The caller's array itself is cached, not a copy, so later changes the caller makes
			// to it also show in the setting.
			m_curReaderSetting.btAryReaderIdentifier = btAryReaderIdentifier;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;
	}

	/**
	 * 获取读卡器标识
	 */
	public ReturnBean getReaderIdentifier() {

		// Reads the 12-byte identifier and formats it as space-separated hex.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();
		mReaderBase.getReaderIdentifier(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			String strReaderIdentifier = "";
			if (m_curReaderSetting.btAryReaderIdentifier != null) {
				// The first byte is written without a leading space and each later one with one,
				// e.g. bytes 1 to 12 give "01 02 03 04 05 06 07 08 09 0A 0B 0C".
				strReaderIdentifier = String.format("%02X",
						m_curReaderSetting.btAryReaderIdentifier[0]);
				// The loop always reads indices 1 to 11, so the cached array must hold at least 12
				// bytes or an ArrayIndexOutOfBoundsException is thrown.
				for (int i = 1; i < 12; i++) {
					strReaderIdentifier += " "
							+ String.format("%02X",
									m_curReaderSetting.btAryReaderIdentifier[i]);
				}
			}
			// When the identifier array is null the call still succeeds, with an empty message.
			returnBean.setSuccess(true);
			returnBean.setMsg(strReaderIdentifier.toUpperCase());
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * RF链路模式
	 */
	public ReturnBean setRfLinkProfile(byte btRfLinkProfile) {

		// Sets the RF link profile byte and caches it only after the reader confirms.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setRfLinkProfile(m_curReaderSetting.btReadId,
				btRfLinkProfile);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			m_curReaderSetting.btRfLinkProfile = btRfLinkProfile;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取RF链路模式
	 */
	public ReturnBean getRfLinkProfile() {

		// Reads the RF link profile back and reports it unsigned.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.getRfLinkProfile(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg(String.valueOf(m_curReaderSetting.btRfLinkProfile & 0xff));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取RF端口返回损耗
	 */
	public ReturnBean getRfPortReturnLoss(byte btReturnLoss) {

		// Sends the given byte with the return loss query and reports the stored btReturnLoss as
		// unsigned after the wait.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.getRfPortReturnLoss(m_curReaderSetting.btReadId,
				btReturnLoss);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg(String.valueOf(m_curReaderSetting.btReturnLoss & 0xff));

		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 读标签
	 */
	public ReturnBean readTag(byte btMemBank, byte btWordAddress,
			byte btWordCount, byte[] btAryPassword, InventoryInterface inter) {

		// Starts a tag read without waiting for the reader; the callback is registered before the
		// command is sent, and the data is not read from any buffer here.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();
		mReaderHelper.setInter(inter);
		mReaderBase.readTag(m_curReaderSetting.btReadId, btMemBank,
				btWordAddress, btWordCount, btAryPassword);
		// ER001 means only that the command was handed to the reader object, not that any tag was
		// read.
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");

		return returnBean;
	}

	/**
	 * 写标签
	 */
	public ReturnBean writeTag(byte[] btAryPassword, byte btMemBank,
			byte btWordAddress, byte btWordCount, byte[] btAryData) {

		// Writes tag memory and waits for the reader; the data length is not checked against the
		// word count here.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.writeTag(m_curReaderSetting.btReadId, btAryPassword,
				btMemBank, btWordAddress, btWordCount, btAryData);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;
	}

	/**
	 * 锁标签
	 */
	public ReturnBean lockTag(byte[] btAryPassword, byte btLockMemBank,
			byte btLockType) {

		// Locks a tag memory bank using the access password, waiting for the reader's verdict.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.lockTag(m_curReaderSetting.btReadId, btAryPassword,
				btLockMemBank, btLockType);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;
	}

	/**
	 * 灭活标签
	 */
	public ReturnBean killTag(byte[] btAryPassword) {

		// Kills a tag with the given password and waits for the reply; only success or the error
		// text is reported.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.killTag(m_curReaderSetting.btReadId, btAryPassword);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 设置匹配EPC
	 */
	public ReturnBean setAccessEpcMatch(byte btEnable, byte[] btEpcData) {

		// Masking with 0xFF and casting back to byte leaves btEnable unchanged; the EPC data goes
		// to the reader as given.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setAccessEpcMatch(m_curReaderSetting.btReadId,
				(byte) (btEnable & 0xFF), btEpcData);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;

	}

	/**
	 * 取消匹配EPC
	 */
	public ReturnBean cancelAccessEpcMatch() {

		// Clears the EPC match filter on the reader.
		ReturnBean returnBean = new ReturnBean();

		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.cancelAccessEpcMatch(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 查询匹配EPC的状态
	 */
	public ReturnBean getAccessEpcMatch() {

		// Queries the EPC match state; the result comes from the operate tag buffer rather than
		// from the reader setting.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.getAccessEpcMatch(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			
			// strAccessEpcMatch is not cleared by flagReset, so on success the message is whatever
			// that field holds after the wait.
			returnBean.setMsg(m_curOperateTagBuffer.strAccessEpcMatch);
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;

	}

	/**
	 * 快速切换天线
	 * 一次设置全部弄完
	 */
	public ReturnBean fastSwitchAntInventory(InventoryInterface inter, byte btAntNo1,
			byte btStayTime1, byte btAntNo2, byte btStayTime2, byte btAntNo3,
			byte btStayTime3, byte btAntNo4, byte btStayTime4, byte btInventoryCount,
			byte btLoopInventoryRepeat) {

		// Starts fast antenna switching over four antennas with their stay times, without waiting
		// for a reply.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		// The loop flag is set before the command is sent and whether or not the reader accepts
		// it; every command that checks it returns ER043 until stop() clears it.
		m_curInventoryBuffer.bLoopInventory = true;
		m_curInventoryBuffer.btA = btAntNo1;
		m_curInventoryBuffer.btStayA = btStayTime1;
		m_curInventoryBuffer.btB = btAntNo2;
		m_curInventoryBuffer.btStayB = btStayTime2;
		m_curInventoryBuffer.btC = btAntNo3;
		m_curInventoryBuffer.btStayC = btStayTime3;
		m_curInventoryBuffer.btD = btAntNo4;
		m_curInventoryBuffer.btStayD = btStayTime4;
		// The inventory count parameter is stored in the buffer's btInterval field.
		m_curInventoryBuffer.btInterval = btInventoryCount;
		m_curInventoryBuffer.btRepeat = btLoopInventoryRepeat;
		// No flagReset and no wait run here, so the reader's reply is not examined by this method.
		mReaderBase.fastSwitchAntInventory(m_curReaderSetting.btReadId, btAntNo1,
				btStayTime1, btAntNo2, btStayTime2, btAntNo3, btStayTime3,
				btAntNo4, btStayTime4, btInventoryCount, btLoopInventoryRepeat);
		
		// The callback is registered after the command is sent, unlike inventory, which registers
		// it first.
		mReaderHelper.setInter(inter);
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");

		return returnBean;

	}

	/**
	 * 设置Impinj标签速模式
	 */
	public ReturnBean setImpinjFastTid(boolean blnFastTid, boolean blnMonzaStore) {

		// Sets the Impinj FastTID and Monza store switches and caches them on success.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.setImpinjFastTid(m_curReaderSetting.btReadId, blnFastTid,
				blnMonzaStore);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			// FastTID is cached as 0x8D when enabled and 0x00 when disabled.
			m_curReaderSetting.btMonzaStatus = (byte) (blnFastTid ? 0x8D : 0x00);
			m_curReaderSetting.blnMonzaStore = blnMonzaStore;
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 获取Impinj标签速模式
	 */
	public ReturnBean getImpinjFastTid() {

		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.getImpinjFastTid(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			// The status byte is cast to int without masking, so an enabled 0x8D reports as
			// "-115,true" and a disabled one as "0,false".
			returnBean.setMsg(String.valueOf((int) m_curReaderSetting.btMonzaStatus)
					+ ","
					+ m_curReaderSetting.blnMonzaStore);
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;

	}

	/**
	 * ISO180006B开启实时盘存
	 */
	public ReturnBean iso180006BInventory(InventoryInterface inter) {

		// Starts ISO 18000-6B continuous inventory without waiting; the continuous flag is set
		// first, so every command that checks it returns ER043 until iso180006BStop.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}

		mReaderHelper.setISO6BContinue(true);
		mReaderBase.iso180006BInventory(m_curReaderSetting.btReadId);
		mReaderHelper.setInter(inter);
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");

		return returnBean;

	}

	/**
	 * 停止ISO180006B实时盘存
	 */
	public ReturnBean iso180006BStop() {

		// Stops ISO 18000-6B continuous inventory by clearing the helper's flag; no busy check is
		// made and no command is sent.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}

		mReaderHelper.setISO6BContinue(false);
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");
		return returnBean;

	}

	/***
	 * ISO180006B读标签
	 */
	public ReturnBean iso180006BReadTag(byte[] btAryData, byte btWordAddress,
			byte btReadCount) {

		// Reads ISO 18000-6B tag data and waits for the reply.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.iso180006BReadTag(m_curReaderSetting.btReadId, btAryData,
				btWordAddress, btReadCount);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			// The data comes from the ISO buffer's strReadData, which flagReset does not clear.
			returnBean.setMsg(m_curOperateTagISO18000Buffer.strReadData);
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/***
	 * ISO180006B写标签
	 */
	public ReturnBean iso180006BWriteTag(byte[] btAryData,
			byte btWordAddress, byte btReadCount, byte[] btAryWriteData) {

		// Writes ISO 18000-6B tag data and reports only success or the error text.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.iso180006BWriteTag(m_curReaderSetting.btReadId, btAryData,
				btWordAddress, btReadCount, btAryWriteData);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;

	}

	/***
	 * ISO180006B锁标签
	 */
	public ReturnBean iso180006BLockTag(byte[] btAryData, byte btWordAddress) {

		// Locks an ISO 18000-6B tag location and reports the status byte from the ISO buffer.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.iso180006BLockTag(m_curReaderSetting.btReadId, btAryData,
				btWordAddress);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			// The status byte is turned into hex text by StringTool.
			returnBean.setMsg(StringTool.byteToHexString(m_curOperateTagISO18000Buffer.btStatus));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;

	}

	/***
	 * ISO180006B查询锁标签
	 */
	public ReturnBean iso180006BQueryLockTag(byte[] btAryData,
			byte btWordAddress) {

		// Queries an ISO 18000-6B lock state; the result is reported the same way as
		// iso180006BLockTag.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.iso180006BQueryLockTag(m_curReaderSetting.btReadId,
				btAryData, btWordAddress);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg(StringTool.byteToHexString(m_curOperateTagISO18000Buffer.btStatus));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;

	}

	/***
	 * 读取盤存緩衝區的標籤資訊
	 */
	public ReturnBean getInventoryBuffer(InventoryInterface inter) {

		// Requests the reader's inventory buffer without waiting; the callback is registered after
		// the command is sent.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}

		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();
		mReaderBase.getInventoryBuffer(m_curReaderSetting.btReadId);
		mReaderHelper.setInter(inter);
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");

		return returnBean;

	}

	/***
	 * 读取並清空盤存緩衝區的標籤資訊
	 */
	public ReturnBean getAndResetInventoryBuffer(InventoryInterface inter) {

		// Requests the inventory buffer and has the reader clear it, again without waiting for the
		// reply.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.getAndResetInventoryBuffer(m_curReaderSetting.btReadId);
		mReaderHelper.setInter(inter);
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");
		return returnBean;

	}

	/**
	 * 用于盘存緩衝區标签总数
	 */
	public ReturnBean getInventoryBufferTagCount() {

		// Asks the reader for the number of tags in its inventory buffer and waits for the answer.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();
		mReaderBase.getInventoryBufferTagCount(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			// nTagCount lives in the inventory buffer and is not cleared by flagReset, so on
			// success the count is whatever that field holds after the wait.
			returnBean.setMsg(String.valueOf(m_curInventoryBuffer.nTagCount));
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 用於清空緩存区的資訊
	 */
	public ReturnBean resetInventoryBuffer() {

		// Clears the reader's inventory buffer and waits for confirmation.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.resetInventoryBuffer(m_curReaderSetting.btReadId);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 用於設置 Tag Mask
	 */
	public ReturnBean setTagMask(byte btMaskType, byte btEnable, byte btMemBank,
			byte btWordAddress, byte btWordCount, byte btMatchType,
			byte[] btAryMask) {

		// Sends a tag mask definition; all parameters are passed through unchanged.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		// The tag mask commands address the reader with 0xFF rather than
		// m_curReaderSetting.btReadId.
		mReaderBase.setTagMask((byte) 0xFF, btMaskType, btEnable, btMemBank,
				btWordAddress, btWordCount, btMatchType, btAryMask);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}

		return returnBean;

	}

	/**
	 * 用於获取 Tag Mask
	 */
	public ReturnBean getTagMask() {

		// Reads the tag mask and formats selected reply bytes as comma-separated hex followed by
		// the mask bytes.
		ReturnBean returnBean = new ReturnBean();
		// Starts empty so the text can be built up by concatenation below.
		String strMaskData = "";
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		// Addressed with 0xFF, like setTagMask and clearTagMask.
		mReaderBase.getTagMask((byte) 0xFF);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);

			// A null mask value is turned into a failure with ER046, overriding the success
			// already set above.
			if (m_curReaderSetting.btsGetMaskValue != null) {
				
				// Reply bytes 0 and 2 to 6 are formatted as two-digit hex; byte 1 is not included
				// in the message.
				strMaskData = String.format("%02X",
						m_curReaderSetting.btsGetMaskValue[0])
						+ ","
						+ String.format("%02X",
								m_curReaderSetting.btsGetMaskValue[2])
						+ ","
						+ String.format("%02X",
								m_curReaderSetting.btsGetMaskValue[3])
						+ ","
						+ String.format("%02X",
								m_curReaderSetting.btsGetMaskValue[4])
						+ ","
						+ String.format("%02X",
								m_curReaderSetting.btsGetMaskValue[5])
						+ ","
						+ String.format("%02X",
								m_curReaderSetting.btsGetMaskValue[6]);
				// The copy starts at index 7 and is length minus 8 bytes long, so the last byte is
				// left out, e.g. a 12-byte reply yields indices 7 to 10; a reply under 8 bytes
				// throws NegativeArraySizeException and one under 7 fails earlier on an index.
				byte[] btAryTmp = new byte[m_curReaderSetting.btsGetMaskValue.length - 8];
				System.arraycopy(m_curReaderSetting.btsGetMaskValue, 7, btAryTmp, 0,
						btAryTmp.length);
				strMaskData += ",";
				strMaskData += StringTool.byteArrayToString(btAryTmp, 0,
						btAryTmp.length);
				
				returnBean.setMsg(strMaskData);

			} else {
				// Resets success to false because the reader reported success but no mask value
				// was stored.
				returnBean.setSuccess(false);
				returnBean.setMsg("ER046");

			}

		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;

	}

	/**
	 * 用於清除 Tag Mask
	 */
	public ReturnBean clearTagMask(byte btDeleteList) {

		// Clears tag masks as selected by btDeleteList, addressing the reader with 0xFF.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		flagReset();

		mReaderBase.clearTagMask((byte) 0xFF, btDeleteList);
		synchronized (object) {
			try {
				if (islock == false) {
					object.wait(time);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 成功
		if (m_curReaderSetting.blnSetResult) {
			returnBean.setSuccess(true);
			returnBean.setMsg("ER001");
		}
		// 失败
		else {
			returnBean.setSuccess(false);
			returnBean.setMsg(mReaderHelper.getErrorData());
		}
		return returnBean;
	}

	/**
	 * 发送指令前重置应答标志
	 */
	private void flagReset() {
		// 锁定 等待数量归零
		islock = false;
		// 判定设置是否成功
		m_curReaderSetting.blnSetResult = false;
		// 置空返回输出功率
		m_curReaderSetting.btAryOutputPower = null;
	}

	/**
	 * 开启监听 过滤器
	 */
	public ReturnBean monitorOpen(InventoryInterface inter) {

		// Registers the callback as the helper's monitor; no command is sent to the reader.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		mReaderHelper.setMonitor(inter);
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");
		return returnBean;

	}

	/**
	 * 关闭监听 过滤器
	 */
	public ReturnBean monitorClose() {
		// Removes the monitor by passing null to the helper; refused while an inventory is
		// running, like monitorOpen.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		mReaderHelper.setMonitor(null);
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");
		return returnBean;

	}

	/**
	 * 发送数据
	 */
	public ReturnBean sendMessage(byte[] btSendData) {
		// Sends raw bytes to the reader without flagReset or a wait; ER001 means only that
		// sendBuffer returned.
		ReturnBean returnBean = new ReturnBean();
		if (mReaderHelper == null) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER044");
			return returnBean;
		}
		// 盘点中
		if (mReaderHelper.getInventoryFlag()
				|| m_curInventoryBuffer.bLoopInventory
				|| mReaderHelper.getISO6BContinue()) {
			returnBean.setSuccess(false);
			returnBean.setMsg("ER043");
			return returnBean;
		}
		mReaderBase.sendBuffer(btSendData);
		// 成功
		returnBean.setSuccess(true);
		returnBean.setMsg("ER001");
		return returnBean;

	}

}
