/*
 * Serves a fixed table of ARGB color ints to a grid, eleven rows of six, and marks every cell
 * whose color equals the selected one. Positions map to cells either across rows or down columns,
 * as set by setRowFirst.
 */
package com.nordetix.gifmaker.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordetix.gifmaker.R;

class ColorGridAdapter extends BaseAdapter {
    private int[][] colors;
    /**
     * Taken from the first row, so every row must have the same length for getColor's index
     * arithmetic to hold.
     */
    public int columnCount;
    private Context context;
    private int selectedColor = 0;
    private boolean rowFirst = true;

    public ColorGridAdapter(Context context) {
        this.context = context;
        this.initColors();
    }

    private void initColors() {
        this.colors = new int[][]{
                {-16777216, -13882324, -11447983, -9079435, -3881788, -1},
                {-11075570, -7798762, -4456417, -393175, -29319, -14660},
                {-8978353, -5439372, -2490222, -59471, -33062, -17169},
                {-14221216, -13041524, -11534135, -9037313, -4488193, -2309889},
                {-16775803, -16773690, -16771329, -16750337, -8407809, -5120001},
                {-16754326, -16744821, -16731971, -15535873, -9964545, -6096641},
                {-16757750, -16741622, -16731382, -16712438, -9764998, -4718653},
                {-10060032, -7360000, -3804160, -1704448, -786582, -327752},
                {-153344, -16896, -11520, -768, -374, -72},
                {-3453184, -1420800, -100327, -24217, -16507, -9037},
                {-13163261, -11059176, -9088503, -7377881, -5008811, -2179971},
        };
        this.columnCount = colors[0].length;
    }

    @Override
    public final int getCount() {
        // 11 rows times 6 columns gives 66 cells.
        return this.colors.length * this.columnCount;
    }

    @Override
    public Object getItem(int position) {
        return this.getColor(position);
    }

    public final Integer getColor(int position) {
        int row = this.colors.length;
        // Row-first, position 7 is colors[7 / 6][7 % 6] = colors[1][1]; column-first with 11 rows,
        // position 13 is colors[13 % 11][13 / 11] = colors[2][1].
        return this.rowFirst ? this.colors[position / this.columnCount][position % this.columnCount] : this.colors[position % row][position / row];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Integer color = this.getColor(position);
        View retView = convertView;
        // Recycled views are reused; only a missing one is inflated.
        if (retView == null) {
            retView = LayoutInflater.from(this.context).inflate(R.layout.adapter_color_item, parent, false);
        }
        retView.setBackgroundColor(color);
        // Exact int comparison, so a color differing only in alpha is not marked.
        boolean notSelected = color != this.selectedColor;
        int visibility = notSelected ? View.GONE : View.VISIBLE;
        retView.findViewById(R.id.currentIndex).setVisibility(visibility);
        return retView;
    }

    public void setSelectedColor(int color) {
        // Takes effect on the next getView; callers call notifyDataSetChanged afterwards.
        this.selectedColor = color;
    }

    public void setRowFirst(boolean rowFirst) {
        this.rowFirst = rowFirst;
    }
}
