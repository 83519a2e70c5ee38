/*
 * Central logging hub kept as one process-wide instance. Level calls on any thread stamp a
 * LogEvent with the caller's pid, thread id and process name, and hand it to a
 * LogFlowHandlerThread worker. mLogFlow, given to that worker, forwards to onLogout, onFlush,
 * onBlink and onStop. In onLogout an event is dropped by any filter, or dropped when pickers exist
 * and none accepts it; otherwise every modifier gets it and the makers are tried in order until
 * one consumes it. init must run first to fix the log directory and clearers, and setOpen(true)
 * then starts the worker and builds the picker, filter and modifier lists and the built-in makers.
 */
package com.android.logmaker

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.android.logmaker.beans.LogEvent
import com.android.logmaker.cachers.BufferCacher
import com.android.logmaker.clearers.ExpireClearer
import com.android.logmaker.clearers.SpaceClearer
import com.android.logmaker.constants.Constants
import com.android.logmaker.constants.LogLevel
import com.android.logmaker.constants.LogSensitiveFlag
import com.android.logmaker.constants.LogType
import com.android.logmaker.formatters.FileFormatter
import com.android.logmaker.formatters.ReportFileFormatter
import com.android.logmaker.interfaces.ICacher
import com.android.logmaker.interfaces.IClearer
import com.android.logmaker.interfaces.IEncrypter
import com.android.logmaker.interfaces.IFilter
import com.android.logmaker.interfaces.ILogFlow
import com.android.logmaker.interfaces.ILogger
import com.android.logmaker.interfaces.IMaker
import com.android.logmaker.interfaces.IModifier
import com.android.logmaker.interfaces.IPicker
import com.android.logmaker.interfaces.IWriter
import com.android.logmaker.makers.ConsoleMaker
import com.android.logmaker.makers.ErrorLevelMaker
import com.android.logmaker.makers.FileMaker
import com.android.logmaker.makers.InterceptMaker
import com.android.logmaker.makers.ReportFileMaker
import com.android.logmaker.modifiers.SensitiveModifier
import com.android.logmaker.utils.StringUtils
import com.android.logmaker.writers.ErrorFileWriter
import com.android.logmaker.writers.FileWriter
import com.android.logmaker.writers.ReportFileWriter
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Only one instance exists, built eagerly in the companion object; mLogFlow reaches it through
 * getInstance(), which returns this same object.
 */
public class LogMaker
private constructor() {
    //总开关
    private var isOpen = false
    //是否进行信息脱敏
    private var isOpenSensitiveModify = false
    //是否开启报文
    private var isOpenReportMaker = false
    // Decides whether mEncrypter is handed to the report, file and error writers when startLogout
    // builds them; false gives each of them null.
    private var isLogFileNeedEncrypt = false
    //日志输出器集合
    private val mMakers: CopyOnWriteArrayList<IMaker<*>> = CopyOnWriteArrayList()
    //日志清理工具集合
    private val mClearers: CopyOnWriteArrayList<IClearer> = CopyOnWriteArrayList()
    //日志过滤集合
    private var mFilters: CopyOnWriteArrayList<IFilter>? = null
    //日志筛选集合
    private var mPickers: CopyOnWriteArrayList<IPicker>? = null
    // 日志修饰器
    private var mModifiers: CopyOnWriteArrayList<IModifier>? = null
    //工作线程
    private var mThread: LogFlowHandlerThread? = null
    //清除工作线程
    var mCheckClearThread: HandlerThread? = null
    //mCheckClearThread对应的Handler
    var mCheckClearHandler: Handler? = null
    //网络接口
    private var mErrorNetworkWriter: IWriter? = null
    //加密工具
    private var mEncrypter: IEncrypter? = null
    // Set only by init from the external cache directory; checkNeedClear and startLogout read it
    // without the isInitialized guard, so they rely on init having set it first.
    private lateinit var mLogFilePath: String
    // Stamped into every event; stays Constants.STRING_UNKNOW until init receives a non-empty
    // process name.
    private var mProcessName: String = Constants.STRING_UNKNOW
    // The no-argument Handler binds to the Looper of the thread that constructs the singleton;
    // checkClear and stopCheckClear post through it, so the clear-thread fields are only touched
    // on that one thread, one step after another.
    private val mHandler = Handler()

    //异步互动接口
    private val mLogFlow: ILogFlow = object : ILogFlow {
        // Each callback resolves the singleton and runs the matching internal method on whichever
        // thread the worker calls it from.
        override fun onLogout(event: LogEvent) {
            getInstance().onLogout(event)
        }

        override fun onFlush() {
            getInstance().onFlush()
        }

        override fun onBlink() {
            getInstance().onBlink()
        }

        override fun onStop() {
            getInstance().onStop()
        }
    }

    /**
     * 外部调用 （获取刷数据）
     */
    public fun getExistLogFiles(): List<File> {
        // mLogFilePath is lateinit, so an empty list is returned until init sets it. Any name
        // containing ".log" counts as a log file, for example "a.log" or "a.log.1".
        val files = ArrayList<File>()
        if (this::mLogFilePath.isInitialized && !StringUtils.isEmpty(mLogFilePath)) {
            val dir = File(mLogFilePath)
            if (dir.exists() && dir.isDirectory) {
                val fs = dir.listFiles()
                if (fs != null && fs.isNotEmpty()) {
                    for (f in fs) {
                        if (f != null) {
                            val name: String = f.name
                            if (name.contains(".log")) {
                                files.add(f)
                            }
                        }
                    }
                }
            }
        }
        // The flush is requested only after the directory has been listed, so the returned list
        // reflects the files present before the flush request.
        forceFlush()
        return files
    }

    /**
     * 外部调用 （初始化赋值）
     */
    public fun init(context: Context, errorNetworkWriter: IWriter?,
                    encrypt: IEncrypter?, isOpen: Boolean,
                    isOpenSensitiveModify: Boolean, isLogFileNeedEncrypt: Boolean,
                    isOpenReportMaker: Boolean, processName: String?): LogMaker {
        // A null process name leaves the instance untouched and closed; an empty one is accepted
        // and later replaced by Constants.STRING_UNKNOW.
        if (null == processName) {
            return this
        }
        // Without external cache storage nothing is configured and setOpen is never called, so
        // logging stays off.
        val dir = context.externalCacheDir
        if (null != dir) {
            this.isOpenSensitiveModify = isOpenSensitiveModify
            this.isLogFileNeedEncrypt = isLogFileNeedEncrypt
            this.isOpenReportMaker = isOpenReportMaker
            mEncrypter = encrypt
            mErrorNetworkWriter = errorNetworkWriter
            // canonicalPath can throw IOException. The catch logs through the companion e, which
            // does nothing unless logging is already open, and the check below then falls back to
            // absolutePath. Example: a cache dir of /sdcard/Android/data/app/cache yields
            // /sdcard/Android/data/app/cache/log.
            try {
                mLogFilePath = dir.canonicalPath + File.separatorChar + "log"
            } catch (e: Exception) {
                e("LogMaker", "IOException")
            }
            if (!this::mLogFilePath.isInitialized || StringUtils.isEmpty(mLogFilePath)) {
                mLogFilePath = dir.absolutePath + File.separatorChar + "log"
            }
            mProcessName = if (StringUtils.isEmpty(processName)) Constants.STRING_UNKNOW else processName
            // Each call appends another ExpireClearer and SpaceClearer. stopLogout empties this
            // list and only init refills it, so after a close and reopen no clearers run until
            // init is called again.
            mClearers.add(ExpireClearer(-1L))
            mClearers.add(SpaceClearer())
            // Schedules one clear pass; it runs later on the clear thread, after mLogFilePath has
            // been set above.
            checkClear()
            setOpen(isOpen, context)
        }
        return this
    }

    /**
     * 外部调用 （日志是否开启，开启运行startLogout方法）
     */
    public fun setOpen(isOpen: Boolean, context: Context): LogMaker {
        // Repeating the current state is a no-op, so calling setOpen(true) twice neither starts a
        // second worker nor duplicates the built-in makers.
        if (this.isOpen == isOpen) {
            return this
        }
        this.isOpen = isOpen
        // Opening starts the worker and rebuilds the lists; it does not recreate the clear thread,
        // which only checkClear does.
        if (this.isOpen) {
            startLogout(context)
        } else {
            // This method does not call stopLogout itself; the only route to it is the internal
            // onStop, which mLogFlow forwards.
            if (null != mThread) {
                mThread!!.onStop()
            }
            stopCheckClear()
        }
        return this
    }

    /**
     * 外部调用 （设置拦截日志后，addMaker（）添加到集合中）
     */
    public fun setInterceptLogger(logger: ILogger?) {
        // The intercept maker goes to the head of mMakers via addMaker, so it sees each event
        // before the built-in makers and can consume it.
        addMaker(InterceptMaker(logger))
    }

    /**
     * 外部调用
     */
    public fun addPicker(picker: IPicker?): LogMaker {
        // mPickers is null until setOpen(true) runs startLogout, and null again after stopLogout,
        // so pickers added while closed are silently ignored; duplicates are skipped too.
        if (null != picker && null != mPickers && !mPickers!!.contains(picker)) {
            mPickers!!.add(picker)
        }
        return this
    }

    /**
     * 外部调用
     */
    public fun removePicker(picker: IPicker?): LogMaker {
        if (null != picker && null != mPickers) {
            mPickers!!.remove(picker)
        }
        return this
    }

    /**
     * 外部调用
     */
    public fun addFilter(filter: IFilter?): LogMaker {
        // Same rule as addPicker: filters added while mFilters is null are ignored.
        if (null != filter && null != mFilters && !mFilters!!.contains(filter)) {
            mFilters!!.add(filter)
        }
        return this
    }

    /**
     * 外部调用
     */
    public fun removeFilter(filter: IFilter?): LogMaker {
        if (null != filter && null != mFilters) {
            mFilters!!.remove(filter)
        }
        return this
    }

    /**
     * 外部调用
     */
    public fun addModifier(modifier: IModifier?): LogMaker {
        // Same rule as addPicker: modifiers added while mModifiers is null are ignored.
        if (null != modifier && null != mModifiers && !mModifiers!!.contains(modifier)) {
            mModifiers!!.add(modifier)
        }
        return this
    }

    /**
     * 外部调用
     */
    public fun removeModifier(modifier: IModifier?): LogMaker {
        if (null != modifier && null != mModifiers) {
            mModifiers!!.remove(modifier)
        }
        return this
    }

    /**
     * 外部调用 （setInterceptLogger（）通过此方法添加到集合头部）
     */
    public fun addMaker(maker: IMaker<*>?): LogMaker {
        if (null != maker && !mMakers.contains(maker)) {
            // Index 0 means the most recently added maker runs first; adding A then B gives B, A,
            // then the built-ins that startLogout appends. Makers can be added before opening,
            // unlike pickers, but stopLogout clears them all.
            mMakers.add(0, maker)
        }
        return this
    }

    /**
     * 外部调用
     */
    public fun removeMaker(maker: IMaker<*>?): LogMaker {
        if (null != maker) {
            mMakers.remove(maker)
        }
        return this
    }

    /**
     * 外部调用 (verbose、debug、info、warn、error 都有多种参数)
     * verbose、debug、info、warn、error  尾部都会 return logoutInThread（）
     */
    fun verbose(tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        verbose(tag, msg, false)
    }
    // isNeedProguard selects FLAG_DONE and is also passed to StringUtils.getLogMsg. pid, thread id
    // and process name are read here on the caller's thread, before the event moves to the worker;
    // the other levels follow the same pattern.
    fun verbose(tag: String, msg: String, isNeedProguard: Boolean) {
        if (!isOpen) {
            return
        }
        var sensitiveFlag = LogSensitiveFlag.FLAG_NONE
        if (isNeedProguard) {
            sensitiveFlag = LogSensitiveFlag.FLAG_DONE
        }
        return logoutInThread(LogEvent(tag, LogLevel.VERBOSE, StringUtils.getLogMsg(msg, isNeedProguard), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, sensitiveFlag))
    }
    // Both texts go to StringUtils.getLogMsg and the event is always marked FLAG_DONE.
    fun verbose(tag: String, noProguardMsg: String, needProguardMsg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.VERBOSE, StringUtils.getLogMsg(noProguardMsg, needProguardMsg), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, LogSensitiveFlag.FLAG_DONE))
    }
    // The message is kept exactly as given; autoSensitive only chooses FLAG_AUTO over FLAG_NONE.
    fun verbose(autoSensitive: Boolean, tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.VERBOSE, msg, Process.myPid().toLong(), Thread.currentThread().id, mProcessName, if (autoSensitive) LogSensitiveFlag.FLAG_AUTO else LogSensitiveFlag.FLAG_NONE))
    }

    // Same four overloads as verbose with LogLevel.DEBUG; each repeats the isOpen check, so a
    // closed logger returns before building any event.
    fun debug(tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        debug(tag, msg, false)
    }
    fun debug(tag: String, msg: String, isNeedProguard: Boolean) {
        if (!isOpen) {
            return
        }
        var sensitiveFlag = LogSensitiveFlag.FLAG_NONE
        if (isNeedProguard) {
            sensitiveFlag = LogSensitiveFlag.FLAG_DONE
        }
        return logoutInThread(LogEvent(tag, LogLevel.DEBUG, StringUtils.getLogMsg(msg, isNeedProguard), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, sensitiveFlag))
    }
    fun debug(tag: String, noProguardMsg: String, needProguardMsg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.DEBUG, StringUtils.getLogMsg(noProguardMsg, needProguardMsg), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, LogSensitiveFlag.FLAG_DONE))
    }
    fun debug(autoSensitive: Boolean, tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.DEBUG, msg, Process.myPid().toLong(), Thread.currentThread().id, mProcessName, if (autoSensitive) LogSensitiveFlag.FLAG_AUTO else LogSensitiveFlag.FLAG_NONE))
    }

    fun info(tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        info(tag, msg, false)
    }
    fun info(tag: String, msg: String, isNeedProguard: Boolean) {
        if (!isOpen) {
            return
        }
        var sensitiveFlag = LogSensitiveFlag.FLAG_NONE
        if (isNeedProguard) {
            sensitiveFlag = LogSensitiveFlag.FLAG_DONE
        }
        return logoutInThread(LogEvent(tag, LogLevel.INFO, StringUtils.getLogMsg(msg, isNeedProguard), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, sensitiveFlag))
    }
    fun info(tag: String, noProguardMsg: String, needProguardMsg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.INFO, StringUtils.getLogMsg(noProguardMsg, needProguardMsg), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, LogSensitiveFlag.FLAG_DONE))
    }
    fun info(autoSensitive: Boolean, tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.INFO, msg, Process.myPid().toLong(), Thread.currentThread().id, mProcessName, if (autoSensitive) LogSensitiveFlag.FLAG_AUTO else LogSensitiveFlag.FLAG_NONE))
    }

    fun warn(tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        warn(tag, msg, false)
    }
    fun warn(tag: String, msg: String, isNeedProguard: Boolean) {
        if (!isOpen) {
            return
        }
        var sensitiveFlag = LogSensitiveFlag.FLAG_NONE
        if (isNeedProguard) {
            sensitiveFlag = LogSensitiveFlag.FLAG_DONE
        }
        return logoutInThread(LogEvent(tag, LogLevel.WARN, StringUtils.getLogMsg(msg, isNeedProguard), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, sensitiveFlag))
    }
    fun warn(tag: String, noProguardMsg: String, needProguardMsg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.WARN, StringUtils.getLogMsg(noProguardMsg, needProguardMsg), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, LogSensitiveFlag.FLAG_DONE))
    }
    fun warn(autoSensitive: Boolean, tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.WARN, msg, Process.myPid().toLong(), Thread.currentThread().id, mProcessName, if (autoSensitive) LogSensitiveFlag.FLAG_AUTO else LogSensitiveFlag.FLAG_NONE))
    }

    fun error(tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        error(tag, msg, false)
    }
    fun error(tag: String, msg: String, isNeedProguard: Boolean) {
        if (!isOpen) {
            return
        }
        var sensitiveFlag = LogSensitiveFlag.FLAG_NONE
        if (isNeedProguard) {
            sensitiveFlag = LogSensitiveFlag.FLAG_DONE
        }
        return logoutInThread(LogEvent(tag, LogLevel.ERROR, StringUtils.getLogMsg(msg, isNeedProguard), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, sensitiveFlag))
    }
    fun error(tag: String, noProguardMsg: String, needProguardMsg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.ERROR, StringUtils.getLogMsg(noProguardMsg, needProguardMsg), Process.myPid().toLong(), Thread.currentThread().id, mProcessName, LogSensitiveFlag.FLAG_DONE))
    }
    fun error(autoSensitive: Boolean, tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        return logoutInThread(LogEvent(tag, LogLevel.ERROR, msg, Process.myPid().toLong(), Thread.currentThread().id, mProcessName, if (autoSensitive) LogSensitiveFlag.FLAG_AUTO else LogSensitiveFlag.FLAG_NONE))
    }

    /**
     * 报文日志，由 Companion.report 调用
     */
    private fun report(tag: String, msg: String) {
        if (!isOpen) {
            return
        }
        // Report entries are INFO events with no sensitive flag, tagged TYPE_REPORT; they pass
        // through the same filters, pickers, modifiers and makers as ordinary logs.
        val event = LogEvent(tag, LogLevel.INFO, msg, Process.myPid().toLong(), Thread.currentThread().id, mProcessName, LogSensitiveFlag.FLAG_NONE)
        event.type = LogType.TYPE_REPORT
        return logoutInThread(event)
    }

    /**
     * 日志打印
     */
    private fun make(event: LogEvent) {
        //mMakers集合容量为0 直接返回
        if (mMakers.isEmpty()) {
            return
        }
        val it = mMakers.iterator()
        //循环集合 iterator()方法把集合对象变成迭代器对象
        while (it.hasNext()) {
            //调用带实现类IMaker的onLog()方法，返回true时不再交给后续的IMaker
            if (it.next().onLog(event)) {
                // Example: with makers [intercept, report file, console, file, error level], an
                // intercept maker returning true means none of the later four see the event.
                return
            }
        }
    }

    /**
     * 日志修饰器修饰器
     */
    private fun modify(event: LogEvent) {
        // mModifiers 为空直接返回
        if (null == mModifiers || mModifiers!!.isEmpty()) {
            return
        }
        //循环集合，调用带实现类IModifier的onModify()方法
        val it = mModifiers!!.iterator()
        while (it.hasNext()) {
            // Every modifier runs in list order on the same event object; a SensitiveModifier
            // added by startLogout sits first, so modifiers added later run after it.
            it.next().onModify(event)
        }
    }

    /**
     * 日志筛选
     */
    private fun pick(event: LogEvent): Boolean {
        // mPickers 为空直接返回true
        if (null != mPickers && !mPickers!!.isEmpty()) {
            //循环集合，调用带实现类IPicker的needPick()方法
            val it = mPickers!!.iterator()
            while (it.hasNext()) {
                // Pickers act as an allow-list: one accepting picker is enough. With pickers [A
                // rejects, B accepts] the event is kept, and B stops the loop.
                if (it.next().needPick(event)) {
                    return true
                }
            }
            // Every picker rejected the event, so onLogout drops it.
            return false
        }
        // With no pickers, or a null list while closed, every event passes.
        return true
    }

    /**
     * 日志过滤
     */
    private fun filter(event: LogEvent): Boolean {
        //mFilters集合 容量 为0或者mFilters集合为空直接返回
        if (null == mFilters || mFilters!!.isEmpty()) {
            // No filters means nothing is dropped; otherwise the first filter returning true drops
            // the event and later filters are not consulted.
            return false
        }
        //循环集合，调用带实现类IFilter的needFilter()方法
        val it = mFilters!!.iterator()
        while (it.hasNext()) {
            if (it.next().needFilter(event)) {
                return true
            }
        }
        return false
    }

    /**
     * init辅助方法 （日志清除）
      */
    fun checkClear() {
        // All clear-thread management runs as a post to mHandler, so creation here and teardown in
        // stopCheckClear cannot interleave.
        mHandler.post {
            if (null == mCheckClearThread) {
                // The clear thread is created lazily and reused by later calls until
                // stopCheckClear quits it.
                mCheckClearThread = HandlerThread("clearThread")
                mCheckClearThread?.start()
                var looper: Looper? =null
                if (mCheckClearThread!=null){
                    looper =mCheckClearThread?.looper
                }
               if (mCheckClearThread !=null && looper!=null){
                   // Every message, whatever its what value, runs one checkNeedClear pass on the
                   // clear thread; returning false lets Handler.handleMessage run afterwards as
                   // well.
                   mCheckClearHandler = Handler(looper,
                       object : Handler.Callback {
                           override fun handleMessage(msg: Message): Boolean {
                               checkNeedClear()
                               return false
                           }
                       }
                   )
               }else{
                   // If no looper is available the handler stays null, and the two calls below do
                   // nothing.
                   mCheckClearHandler=null
               }
            }
            // Removing pending messages first collapses repeated checkClear calls into one queued
            // pass instead of a backlog.
            mCheckClearHandler?.removeCallbacksAndMessages(null)
            mCheckClearHandler?.sendEmptyMessage(0)
        }
    }

    /**
     * 外部日志关闭执行  （日志清除）
     */
    private fun stopCheckClear() {
        mHandler.post {
            mCheckClearHandler?.removeCallbacksAndMessages(null)
            if (mCheckClearThread != null) {
                // quitSafely lets messages that are already due finish first. Nulling both fields
                // makes the next checkClear build a fresh thread.
                mCheckClearThread!!.quitSafely()
            }
            mCheckClearThread = null
            mCheckClearHandler=null
        }
    }

    /**
     * checkClear 的清除线程中执行，判断需要清除日志
     */
    internal fun checkNeedClear() {
        // Runs on the clear thread; each clearer receives the log directory path in insertion
        // order, ExpireClearer before SpaceClearer.
        if (!StringUtils.isEmpty(mLogFilePath)) {
            val it = mClearers.iterator()
            while (it.hasNext()) {
                it.next().onClear(mLogFilePath)
            }
        }
    }

    /**
     * 调用 onLogout()
     */
    private fun logoutInThread(event: LogEvent) {
        // Before setOpen(true), or after stopLogThread, mThread is null and the event is silently
        // dropped; otherwise it is handed to the worker.
        if (null != mThread) {
            return mThread!!.onLogout(event)
        }
    }

    private fun stopLogThread() {
        if (null != mThread) {
            // quitSafely lets the worker finish messages already due before its looper ends;
            // clearing mThread turns logoutInThread, forceFlush and forceBlink into no-ops.
            mThread!!.quitSafely()
        }
        mThread = null
    }

    private fun startLogThread() {
        // The worker thread is named after the class, and its callbacks go to mLogFlow. A previous
        // worker still handling its stop request is waited for first.
        mThread?.join()
        mThread = LogFlowHandlerThread(javaClass.getName(), mLogFlow)
        mThread?.start()
    }

    //开启日志输出：启动工作线程并注册各日志输出器
    private fun startLogout(context: Context) {
        // The worker starts before the lists exist. An event it handles in between sees null
        // pickers, filters and modifiers, which pick, filter and modify treat as empty.
        startLogThread()
        // Fresh lists replace any from a previous open, so pickers, filters and modifiers never
        // survive a close and reopen.
        mPickers = CopyOnWriteArrayList()
        mFilters = CopyOnWriteArrayList()
        mModifiers = CopyOnWriteArrayList()
        if (isOpenSensitiveModify) {
            mModifiers!!.add(SensitiveModifier())
        }
        val reportFileFormatter = ReportFileFormatter()
        //加密工具
        val reportFileEncrypter = if (isLogFileNeedEncrypt) mEncrypter else null
        //文件大小 （Constants）
        val reportFileSize = Constants.DEFAULT_FILE_SIZE
        // The report writer is built even when isOpenReportMaker is false, but it is attached to a
        // maker only when that flag is set.
        val reportFileWriter = ReportFileWriter(context, reportFileEncrypter, mLogFilePath, reportFileSize)
        //是否开启报文
        if (isOpenReportMaker) {
            //缓存长度，见 Constants {DEFAULT_CACHE_BUFFER_LEN}
            val reportCacher: ICacher<String> = BufferCacher(Constants.DEFAULT_CACHE_BUFFER_LEN)
            val reportFileMaker = ReportFileMaker(reportFileFormatter, reportCacher, reportFileWriter)
            // Built-in makers are appended after any makers already added with addMaker, in the
            // order report file (optional), console, file, error level.
            mMakers.add(reportFileMaker)
        }

        //在控制台打印
        mMakers.add(ConsoleMaker())

        val fileFormatter = FileFormatter()
        //加密工具
        val fileEncrypter = if (isLogFileNeedEncrypt) mEncrypter else null
        //文件大小 （Constants）
        val fileSize = Constants.DEFAULT_FILE_SIZE
        // The file and error writers share the directory and size limit, and each gets its own
        // BufferCacher instance.
        val fileWriter = FileWriter(context, fileEncrypter,mLogFilePath, fileSize)
        //缓存长度 （Constants）
        val fileCacher: ICacher<String> = BufferCacher(Constants.DEFAULT_CACHE_BUFFER_LEN)
        mMakers.add(FileMaker(fileFormatter, fileCacher, fileWriter))


        val errorFormatter = FileFormatter()
        val errorEncrypter = if (isLogFileNeedEncrypt) mEncrypter else null
        val errorFileSize = Constants.DEFAULT_FILE_SIZE
        val errorWriter = ErrorFileWriter(context, errorEncrypter,mLogFilePath, errorFileSize)
        val errorCacher: ICacher<String> = BufferCacher(Constants.DEFAULT_CACHE_BUFFER_LEN)
        // Only this maker receives mErrorNetworkWriter, which is null when init was given none.
        mMakers.add(ErrorLevelMaker(errorFormatter, errorCacher, errorWriter,mErrorNetworkWriter))
    }

    private fun stopLogout() {
        stopLogThread()
        if (null != mPickers) {
            mPickers!!.clear()
        }
        mPickers = null
        if (null != mFilters) {
            mFilters!!.clear()
        }
        mFilters = null
        if (null != mModifiers) {
            mModifiers!!.clear()
        }
        mModifiers = null
        // Teardown order: stop the worker, drop the lists so later add calls are ignored, and
        // empty the clearers. Then each maker, including intercept makers, gets onStop before
        // mMakers is emptied.
        mClearers.clear()
        val it = mMakers.iterator()
        while (it.hasNext()) {
            it.next().onStop()
        }
        mMakers.clear()
    }

    /**
     * 外部方法调用，如getExistLogFiles() 执行
     */
    fun forceFlush(): LogMaker {
        // Does nothing when no worker is running; otherwise the flush request goes to the worker.
        if (null != mThread) {
            mThread!!.onFlush()
        }
        return this
    }

    /*
      * 外部方法调用，如getExistLogFiles() 执行
     */
    fun forceBlink(): LogMaker {
        // Same as forceFlush but sends a blink request, which onBlink passes to every maker.
        if (null != mThread) {
            mThread!!.onBlink()
        }
        return this
    }


    /**
     * logoutInThread（event） 执行上述方法，转到这里日志开始具体书写
     */
    internal fun onLogout(event: LogEvent) {
        // isOpen is checked again on the worker side, so events that arrive here after
        // setOpen(false) are dropped. Filtering comes before picking, so a filtered event is lost
        // even if a picker would accept it, and modifiers see only the events that survive both.
        if (!isOpen) {
            return
        }

        // 日志过滤
        if (filter(event)) {
            return
        }

        // 日志筛选
        if (!pick(event)) {
            return
        }

        //日志修饰
        modify(event)

        //开始打印日志
        make(event)
    }

    internal fun onFlush() {
        //mMakers集合容量为0 直接返回
        if (mMakers.isEmpty()) {
            return
        }
        //循环集合 iterator()方法把集合对象变成迭代器对象
        val it = mMakers.iterator()
        // Unlike make, every maker is asked to flush and none can stop the loop. The iterator
        // works on a CopyOnWriteArrayList snapshot, so makers added or removed meanwhile cannot
        // break it.
        while (it.hasNext()) {
            //循环调用带实现类IMaker的onFlush()方法
            it.next().onFlush()
        }
    }

    // Same pass as onFlush, calling each maker's onBlink instead.
    internal fun onBlink() {
        //mMakers集合容量为0 直接返回
        if (mMakers.isEmpty()) {
            return
        }
        //循环集合 iterator()方法把集合对象变成迭代器对象
        val it = mMakers.iterator()
        while (it.hasNext()) {
            //循环调用带实现类IMaker的onBlink()方法
            it.next().onBlink()
        }
    }

    internal fun onStop() {
        stopLogout()
    }

    companion object {
        /**
         * Created eagerly when the companion is initialized; the thread doing this must have a
         * Looper, because the constructor builds mHandler with the no-argument Handler.
         */
        private val instance: LogMaker = LogMaker()
        fun getInstance(): LogMaker {
            return instance
        }


        private const val DEFAULT_DELAY_CLEAR: Long = 10 * 1000

        /**
         * Companion entry points turn a null tag or message into an empty string, and a null flag
         * into false, before calling the instance.
         */
        fun v(tag: String?, msg: String?) {
            getInstance().verbose(tag ?: "", msg ?: "")
        }
        fun v(tag: String?, msg: String?, isNeedProguard: Boolean?) {
            getInstance().verbose(tag ?: "", msg ?: "", isNeedProguard ?: false)
        }
        fun v(tag: String?, noProguardMsg: String?, needProguardMsg: String?) {
            getInstance().verbose(tag ?: "", noProguardMsg ?: "", needProguardMsg ?: "")
        }
        fun v(autoSensitive: Boolean?, tag: String?, msg: String?) {
            getInstance().verbose(autoSensitive ?: false, tag ?: "", msg ?: "")
        }

        fun d(tag: String?, msg: String?) {
            getInstance().debug(tag ?: "", msg ?: "")
        }
        fun d(tag: String?, msg: String?, isNeedProguard: Boolean?) {
            getInstance().debug(tag ?: "", msg ?: "", isNeedProguard ?: false)
        }
        fun d(tag: String?, noProguardMsg: String?, needProguardMsg: String?) {
            getInstance().debug(tag ?: "", noProguardMsg ?: "", needProguardMsg ?: "")
        }
        fun d(autoSensitive: Boolean?, tag: String?, msg: String?) {
            getInstance().debug(autoSensitive ?: false, tag ?: "", msg ?: "")
        }

        fun i(tag: String?, msg: String?) {
            getInstance().info(tag ?: "", msg ?: "")
        }
        fun i(tag: String?, msg: String?, isNeedProguard: Boolean?) {
            getInstance().info(tag ?: "", msg ?: "", isNeedProguard ?: false)
        }
        fun i(tag: String?, noProguardMsg: String?, needProguardMsg: String?) {
            getInstance().info(tag ?: "", noProguardMsg ?: "", needProguardMsg ?: "")
        }
        fun i(autoSensitive: Boolean?, tag: String?, msg: String?) {
            getInstance().info(autoSensitive ?: false, tag ?: "", msg ?: "")
        }

        fun w(tag: String?, msg: String?) {
            getInstance().warn(tag ?: "", msg ?: "")
        }
        fun w(tag: String?, msg: String?, isNeedProguard: Boolean?) {
            getInstance().warn(tag ?: "", msg ?: "", isNeedProguard ?: false)
        }
        fun w(tag: String?, noProguardMsg: String?, needProguardMsg: String?) {
            getInstance().warn(tag ?: "", noProguardMsg ?: "", needProguardMsg ?: "")
        }
        fun w(autoSensitive: Boolean?, tag: String?, msg: String?) {
            getInstance().warn(autoSensitive ?: false, tag ?: "", msg ?: "")
        }

        fun e(tag: String?, msg: String?) {
            getInstance().error(tag ?: "", msg ?: "")
        }
        fun e(tag: String?, msg: String?, isNeedProguard: Boolean?) {
            getInstance().error(tag ?: "", msg ?: "", isNeedProguard ?: false)
        }
        fun e(tag: String?, noProguardMsg: String?, needProguardMsg: String?) {
            getInstance().error(tag ?: "", noProguardMsg ?: "", needProguardMsg ?: "")
        }
        fun e(autoSensitive: Boolean?, tag: String?, msg: String?) {
            getInstance().error(autoSensitive ?: false, tag ?: "", msg ?: "")
        }
        fun report(tag: String?, msg: String?) {
            getInstance().report(tag ?: "", msg ?: "")
        }
        /**
         * Pairs are matched by index: tags [a, b] with msgs [x, y] log report(a, x) then report(b,
         * y). Null lists, empty lists or lists of different sizes log nothing.
         */
        fun report(tags: List<String>?, msgs: List<String>?) {
            if (tags != null && msgs != null) {
                if (!tags.isEmpty() && !msgs.isEmpty()) {
                    if (tags.size != msgs.size) {
                        return
                    } else {
                        for (i in tags.indices) {
                            report(tags[i], msgs[i])
                        }
                        return
                    }
                }
            }
        }
    }
}
