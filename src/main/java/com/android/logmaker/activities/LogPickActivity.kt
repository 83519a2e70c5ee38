/*
 * Lists existing log files with checkboxes. On OK, returns the canonical paths of the checked
 * files as a string-list extra under Constants.KEY_LOG_FILE with RESULT_OK. The adapter owns the
 * checked-file list, and row clicks toggle both that list and the row's checkbox. The activity
 * listens to every checkbox and enables OK only while the list is non-empty.
 */
package com.android.logmaker.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import com.android.logmaker.LogMaker
import com.android.logmaker.R
import com.android.logmaker.constants.Constants
import java.io.File
import java.io.IOException
import java.util.ArrayList

class LogPickActivity : Activity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private var mAdapter: LogAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_log_pick)

        findViewById<Button>(R.id.btn_ok).setOnClickListener(this)

        // Starts disabled because nothing is checked yet; onCheckedChanged turns it on later.
        findViewById<Button>(R.id.btn_ok).isEnabled = false

        // A null result is accepted because the adapter substitutes an empty list.
        val logFiles = LogMaker.getInstance().getExistLogFiles()
        mAdapter = LogAdapter(this, logFiles, this)
        findViewById<ListView>(R.id.lv_log).adapter = mAdapter
    }

    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.btn_ok) {
            // The getter returns the adapter's live list, never null, so the let block always
            // runs.
            val listFile = mAdapter!!.checkedList
            val checkedList = ArrayList<String>()
            listFile?.let {
                for (f: File in listFile) {
                    try {
                        // A file whose canonical path throws is logged and skipped; with three
                        // checked and one failing, two paths are returned.
                        checkedList.add(f.canonicalPath)
                    } catch (e: IOException) {
                        LogMaker.e("LogPickActivity", "IOException")
                    }
                }
            }

            LogMaker.getInstance().forceFlush()

            val intent = Intent()
            intent.putStringArrayListExtra(Constants.KEY_LOG_FILE, checkedList)

            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }

    /**
     * Recomputes from the adapter's list rather than isChecked, because any checkbox change,
     * including one set while binding a row, lands here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val listFile = mAdapter!!.checkedList
        findViewById<Button>(R.id.btn_ok).isEnabled = listFile != null && listFile.isNotEmpty()
    }

    /**
     * Checked files are tracked by File equality, not position, so a row keeps its check after
     * views are recycled.
     */
    private class LogAdapter(private val mContext: Context,
                             files: List<File>?,
                             private val mCheckListener: CompoundButton.OnCheckedChangeListener) : BaseAdapter() {
        private val mFiles: List<File> = files ?: arrayListOf()
        private val mCheckFileList: MutableList<File> = ArrayList()

        val checkedList: List<File>?
            get() {
                return mCheckFileList
            }

        override fun getCount(): Int {
            return mFiles.size
        }

        /**
         * An out-of-range position yields null instead of throwing.
         */
        override fun getItem(position: Int): Any? {
            return if (mFiles.isNotEmpty() && position < mFiles.size) {
                mFiles[position]
            } else null

        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var itemView = convertView
            val holder: ViewHolder
            // Only a freshly inflated row builds a ViewHolder; recycled rows reuse the one stored
            // in tag.
            if (itemView == null) {
                itemView = View.inflate(mContext, R.layout.item_log_pick, null)
                val check = itemView.findViewById<CheckBox>(R.id.cb_check)
                val fileName = itemView.findViewById<TextView>(R.id.tv_file_name)
                holder = ViewHolder(check, fileName)
                itemView.tag = holder
            } else {
                holder = itemView.tag as ViewHolder
            }

            if (mFiles.isNotEmpty() && position < mFiles.size) {
                val file = mFiles[position]

                // Rebuilt on every bind so a recycled view toggles the file it currently shows.
                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // The list is updated before setting the box, so the change callback fired
                        // by isChecked already sees the new list.
                        val checked = !holder.check.isChecked
                        if (checked) {
                            if (!mCheckFileList.contains(file)) {
                                mCheckFileList.add(file)
                            }
                        } else {
                            if (mCheckFileList.contains(file)) {
                                mCheckFileList.remove(file)
                            }
                        }

                        holder.check.isChecked = checked
                    }
                })

                // Attached before isChecked is set below, so binding a row can also trigger
                // onCheckedChanged, which only refreshes the button.
                holder.check.setOnCheckedChangeListener(mCheckListener)

                // The box itself ignores taps, so only the row listener changes it, keeping list
                // and box in step.
                holder.check.isClickable = false
                holder.check.isChecked = mCheckFileList.contains(file)

                holder.fileName.text = file.name
                holder.fileName.isClickable = false
            }

            return itemView
        }
    }

    private class ViewHolder(val check: CheckBox,
                             val fileName: TextView)
}
