/*
 * Shows an array of knowledge titles in a RecyclerView, one text row per entry. Each holder looks
 * up its title view once when it is created, and onBindViewHolder then sets the text for a
 * position.
 */
package com.garvabex.maththinking.course.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;

public class LearnReportKnowdgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] mKnowdgeTitles = null;

    LearnReportKnowdgeAdapter(String[] kngowdgeTitles) {
        mKnowdgeTitles = kngowdgeTitles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies its layout parameters.
        return new KnowdgeViewHolder(LayoutInflater.from(HTMathThinkingApp.getAppContext()).inflate(R.layout.layout_learning_knowledge_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((KnowdgeViewHolder) holder).mKnowdgeTitleView.setText(mKnowdgeTitles[position]);
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives 0 rows, so onBindViewHolder never indexes a null array.
        if (mKnowdgeTitles != null && mKnowdgeTitles.length > 0) {
            return mKnowdgeTitles.length;
        }
        return 0;
    }

    class KnowdgeViewHolder extends RecyclerView.ViewHolder {
        TextView mKnowdgeTitleView;

        KnowdgeViewHolder(View itemView) {
            super(itemView);
            mKnowdgeTitleView = itemView.findViewById(R.id.knowdge_title_view);
        }
    }
}
