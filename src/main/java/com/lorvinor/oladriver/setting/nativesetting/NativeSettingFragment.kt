/*
 * Shows a list of setting menu items in a RecyclerView, filled from NativeSettingViewModel's
 * LiveData. The lifecycle order matters: onAttach captures the host as the click listener,
 * onCreateView builds the adapter with that listener, and onActivityCreated creates the view model
 * and starts pushing its items into the adapter. The controller, view factory and utils fields are
 * set when the fragment is constructed, so they exist before any of these callbacks run.
 */
package com.lorvinor.oladriver.setting.nativesetting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.InstrumentationManager
import app.feature.db.FeatureAppsRepository
import app.menu2.MenuController
import app.menu2.MenuItemViewFactory
import app.moresection.MoreItem
import app.moresection.MoreSectionAdapter
import app.moresection.MoreSectionListener
import app.moresection.MoreSectionUtils
import app.moresection.MoreSectionViewModelFactory
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment

class NativeSettingFragment : BaseDashboardFragment() {
    private lateinit var onItemClickListener: MoreSectionListener
    private lateinit var adapter: MoreSectionAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewModel: NativeSettingViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model and its loaded list survive
        // configuration changes; the factory supplies the controller and utils that the view
        // model's constructor needs.
        viewModel = ViewModelProvider(
            this,
            MoreSectionViewModelFactory(
                menuController, moreSectionUtils
            )
        ).get(
            NativeSettingViewModel::class.java
        )
        // Bound to the view lifecycle so updates stop when the view is destroyed; this relies on
        // adapter having already been set by onCreateView.
        viewModel.nativeSettingApps.observe(
            viewLifecycleOwner,
            Observer { featureItems: List<MoreItem>? ->
                if (featureItems == null || featureItems.isEmpty()) {
                    return@Observer
                }
                adapter.submitMenus(featureItems)
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement MoreSectionListener; a failed cast is rethrown with a
            // message naming the host class.
            onItemClickListener = context as MoreSectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.javaClass.name + " should implement OnItemClickListener interface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_native_setting, container, false)
        recyclerView = view.findViewById(R.id.recycler_view_menu)
        // Needs onItemClickListener, which onAttach has set by this point.
        adapter = MoreSectionAdapter(onItemClickListener, menuDecorator)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        view.findViewById<TextView>(R.id.title_text).setOnClickListener { onBackPressed() }
        // Sent each time the fragment's view is created.
        InstrumentationManager.getInstance().sendScreenEvent("settings native fragment screen")
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(): NativeSettingFragment {
            return NativeSettingFragment()
        }
    }

    private val menuController = MenuController(FeatureAppsRepository)
    private val menuDecorator = MenuItemViewFactory()
    private val moreSectionUtils = MoreSectionUtils()
}
