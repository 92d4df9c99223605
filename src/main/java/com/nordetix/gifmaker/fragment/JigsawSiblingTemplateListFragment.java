/*
 * Shows a horizontal list of one jigsaw template and its sibling templates from a plugin package,
 * and reports the tapped template id to the host. onAttach keeps the activity, and keeps it as the
 * listener if it implements OnIndexChangedListener. onCreateView binds mTemplateListView through
 * Butter Knife. onViewCreated reads the package and template id from the arguments and builds the
 * adapter. onDestroyView unbinds.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.JigsawTemplateAdapter;
import com.nordetix.gifmaker.utils.TemplateLoader;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class JigsawSiblingTemplateListFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.template_lst)
    HListView mTemplateListView;

    private OnIndexChangedListener listener;

    protected Activity activity;

    JigsawTemplateAdapter adapter;

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // A host without OnIndexChangedListener gets no tap reports.
        if (activity instanceof OnIndexChangedListener) {
            this.listener = (OnIndexChangedListener) activity;
        }
    }


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jigsaw_sibling_template_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String pluginPackageName = args.getString("extra_jigsaw_plugin_package_name");
            int templateId = args.getInt("extra_template_id", -1);
            // Both the package name and a template id other than -1 are required; otherwise no
            // adapter or click listener is set and the list stays empty.
            if (!TextUtils.isEmpty(pluginPackageName) && templateId != -1) {
                int[] siblingIDs = TemplateLoader.getSiblingTemplateIds(activity, pluginPackageName, templateId);
                List<Integer> allTemplateIds = new ArrayList<>();
                // The given template goes first, e.g. id 5 with siblings {7, 9} gives [5, 7, 9].
                allTemplateIds.add(templateId);
                // A null sibling array leaves just the given template.
                if (siblingIDs != null) {
                    for (int id : siblingIDs) {
                        allTemplateIds.add(id);
                    }
                }
                adapter = new JigsawTemplateAdapter(activity, pluginPackageName, allTemplateIds);
                mTemplateListView.setAdapter(adapter);
                mTemplateListView.setOnItemClickListener(this);
            }

        }
    }


    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Unbinding clears mTemplateListView so the destroyed view is not kept.
        ButterKnife.unbind(this);
    }


    @Override
    public void onItemClick (AdapterView<?> adapterView, View view, int i, long l) {
        if (listener != null) {
            // adapter is non-null here because the click listener is attached only after the
            // adapter is built.
            int templateID = adapter.getTemplateId(i);
            listener.onIndexChanged(templateID);
        }
    }

}
