/*
 * Shows the more-section menu as a vertical list whose items come from a view model and whose
 * clicks go to the host. onAttach takes the host as the click listener, and onCreateView builds
 * the adapter with it. onActivityCreated then pushes each non-empty list into that adapter. The
 * platform calls these in that order, so the listener exists before the adapter, and the adapter
 * exists before any list arrives.
 */
package com.lorvinor.oladriver.setting.moresection

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

/**
 * Implementation of More Section UI
 *
 */
class MoreSectionFragment : BaseDashboardFragment() {

    private val menuController = MenuController(FeatureAppsRepository)
    private val menuDecorator = MenuItemViewFactory()
    private val moreSectionUtils = MoreSectionUtils()

    /**
     * Stays null until onCreateView builds it, so calls on it use safe access.
     */
    private var adapter: MoreSectionAdapter? = null
    private var onItemClickListener: MoreSectionListener? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewModel: MoreSectionViewModel

    companion object {
        @JvmStatic
        fun newInstance(): MoreSectionFragment {
            return MoreSectionFragment()
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so a recreated view reuses the same view model and its loaded
        // list.
        val factory = MoreSectionViewModelFactory(menuController,moreSectionUtils)
        viewModel = ViewModelProvider(this, factory)
            .get(MoreSectionViewModel::class.java)

        viewModel.moreSectionApps.observe(viewLifecycleOwner, Observer<List<MoreItem>> { list ->
            if (list != null && list.isNotEmpty()) {
                adapter?.submitMenus(list)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement MoreSectionListener; any other host makes the cast fail and
            // is reported with its class name.
            onItemClickListener = context as MoreSectionListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                context.javaClass.name + " should implement OnItemClickListener interface"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View?
        view = inflater.inflate(R.layout.more_section_fragment, container, false)
        // The dimension arrives in pixels as a float and is truncated to an int for the last
        // item's bottom spacing.
        val defaultMargin = resources.getDimension(R.dimen.default_60)
        val decoration =
            BottomOffsetDecoration(
                defaultMargin.toInt()
            )
        recyclerView = view.findViewById(R.id.recycler_view_menu)
        adapter = MoreSectionAdapter(
            onItemClickListener,
            menuDecorator
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter

        // Sent on each view creation, not only on first open.
        InstrumentationManager.getInstance().sendScreenEvent("Native Settings Screen")
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's listener and then this reference, leaving neither the adapter nor
        // the fragment holding the host.
        adapter?.clearClickListener()
        if (null != onItemClickListener) {
            onItemClickListener = null
        }
    }

    /**
     * Adds bottom spacing under the last item only; every other item gets zero offset.
     */
    class BottomOffsetDecoration(private val mBottomOffset: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val dataSize = state.itemCount
            val position = parent.getChildAdapterPosition(view)
            // With 5 items, position 4 gets the offset. The dataSize check matters for an empty
            // list, where dataSize - 1 is -1, the same value as RecyclerView.NO_POSITION returned
            // for a view without an adapter position.
            if (dataSize > 0 && position == dataSize - 1) {
                outRect.set(0, 0, 0, mBottomOffset)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
