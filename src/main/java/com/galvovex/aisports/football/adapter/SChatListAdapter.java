/*
 * Binds a list of match events to rows of a ListView, where an event with sub events gets a
 * nested, collapsible ListView of those sub events in reversed order. getView inflates a fresh row
 * on each call, and setChatMatchMessage fills it. In collapsed state the row shows the first sub
 * event, or the event itself if it has none; expanded, it shows the parent event above the nested
 * list. Selection state lives in static MyApplication fields shared with the rest of the app.
 * Tapping a sub row updates those fields and asks the hosting FootMatchActivity's picture or chat
 * fragment to reload for the selected event. The inner SubItemAdapter reads this adapter's team
 * IDs, image loader and logoPath fields, so the outer bind must set them before sub rows are
 * built.
 */
package com.galvovex.aisports.football.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

/**
 * The type string picks which fragment a sub-row tap reloads: "pic" reloads media, "chat" reloads
 * chat info, and any other value reloads neither.
 */
public class SChatListAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<MatchEntity> matchData;
    private int flag;
    private String homeTeamId;
    private String awayTeamId;
    private String logoPath;
    private ImageLoader imageLoader;
    protected TextView b_item_eventsname;
    private LayoutInflater inflater;
    private int color;
    protected boolean picFlag;
    /**
     * One toggle shared by every nested list in this adapter. It becomes true when a sub event is
     * selected, and repeated taps on the same event ID flip it to switch that selection off and
     * on.
     */
    private boolean numFlag = false;
    private String type;
    /**
     * Holds the SubItemAdapter built for the most recently bound row with sub events.
     * setListViewHeight and the expanded branch both use this field rather than the ListView's own
     * adapter.
     */
    private SubItemAdapter adapter;
    private String playId;
    private String isOK;
    /**
     * The holder of the row bound last; the expand-arrow click listener reads this field when the
     * click happens, not when it was registered.
     */
    private ViewHolder holder;
    /**
     * The event whose data fills the visible row: the row's own event, or in collapsed state its
     * first sub event.
     */
    private MatchEntity entity;

    public SChatListAdapter(Activity context,
                            ArrayList<MatchEntity> matchData, String type) {
        this.context = context;
        this.matchData = matchData;
        this.type = type;
    }

    /**
     * Keeps the passed list reference instead of copying it, then redraws, so later changes to
     * that list appear on the next redraw.
     */
    public void refresh(ArrayList<MatchEntity> matchEntities) {
        matchData = matchEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return matchData.size();
    }

    @Override
    public Object getItem(int position) {
        return matchData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Team IDs are re-read from MyApplication on every bind, both for this row and for the sub
        // rows that setListViewHeight builds. They must be non-null because equals is called on
        // them.
        homeTeamId = MyApplication.HOMETEAMID;
        awayTeamId = MyApplication.AWAYTEAMID;
        // The image loader and inflater are fetched once and reused for every later row.
        if (imageLoader == null)
            imageLoader = MyApplication.getInstance().getImageLoader();
        // 生命布局填充器
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // A new row is inflated on every call and the recycled view is ignored, so each bind
        // starts from the layout's default visibility and backgrounds.
        view = inflater.inflate(R.layout.b_chat_item_eventsdetail, null);
        setChatMatchMessage(position, view);
        return view;
    }

    private void setChatMatchMessage(final int position, View view) {
        // A fresh holder always has item_type 0, so the branch below always performs the view
        // lookups and tags the view.
        holder = new ViewHolder();

        if (view != null && holder.item_type == 1) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder.b_item_teampic = (NetworkImageView) view
                    .findViewById(R.id.b_item_teampic);
            holder.b_item_desc1 = (TextView) view
                    .findViewById(R.id.b_item_desc1);
            holder.b_item_awayscore = (TextView) view
                    .findViewById(R.id.b_item_awayscore);
            holder.b_item_eventsname = (TextView) view
                    .findViewById(R.id.b_item_eventsname);
            holder.b_item_homescore = (TextView) view
                    .findViewById(R.id.b_item_homescore);
            holder.b_item_time = (TextView) view.findViewById(R.id.b_item_time);
            holder.ll_chat_item = (LinearLayout) view
                    .findViewById(R.id.ll_chat_item);
            holder.rl_score = (RelativeLayout) view
                    .findViewById(R.id.rl_score);
            holder.iv_pic01 = (ImageView) view.findViewById(R.id.iv_pic01);
            holder.iv_pic02 = (ImageView) view.findViewById(R.id.iv_pic02);
            holder.iv_more = (ImageView) view.findViewById(R.id.iv_more);
            holder.list_sub_item = (ListView) view
                    .findViewById(R.id.list_sub_item);
            holder.item_type = 1;
            view.setTag(holder);

        }
        final MatchEntity matchEntity = matchData.get(position);

        if (matchEntity.getSubList() != null
                && matchEntity.getSubList().size() > 0) {
            flag = position;

            // sub items are shown in reverse order
            final ArrayList<MatchEntity> data = new ArrayList<MatchEntity>();
            // Example: sub list [A, B, C] becomes [C, B, A] in the nested list, so subList.get(0)
            // appears as its last row.
            int size = matchEntity.getSubList().size();
            for (int i = size - 1; i >= 0; i--) {
                data.add(matchEntity.getSubList().get(i));
            }
            holder.iv_more.setVisibility(View.VISIBLE);
            adapter = new SubItemAdapter(context, data);
            // parentFlag makes every sub row in this block take the stripe colour of this parent
            // position.
            adapter.parentFlag = position;
            holder.list_sub_item.setAdapter(adapter);
            // Sizing runs right after setAdapter because setListViewHeight measures the adapter
            // field, which at this point holds this row's SubItemAdapter.
            setListViewHeight(holder.list_sub_item);

            holder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only flips subFlag between 0 and 1. The notifyDataSetChanged
                    // rebind is what shows or hides the nested list, because the branch on subFlag
                    // below sets visibility and the arrow again.
                    if (matchEntity.getSubFlag() == 0) {
                        matchEntity.setSubFlag(1);
                        holder.iv_more
                                .setBackgroundResource(R.drawable.arrow_bottom);
                        notifyDataSetChanged();
                    } else {
                        matchEntity.setSubFlag(0);
                        holder.iv_more
                                .setBackgroundResource(R.drawable.arrow_right);
                        notifyDataSetChanged();
                    }
                }
            });

            holder.list_sub_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int sPosition, long id) {
                    // Setting COLORFLAG to 999 removes the yellow highlight from every parent row
                    // whose position is not 999 when the rows are redrawn.
                    MyApplication.COLORFLAG = 999;
                    MyApplication.LASTPOSITION = 999;
                    notifyDataSetChanged();

                    // Tapping the event recorded in LASTSUBPOSITION toggles its selection through
                    // numFlag; tapping any other event selects it at once. Example: tap X and it
                    // is selected; tap X again and EVENTID and SUBCOLORFLAG become empty; tap it a
                    // third time and it is selected again. LASTSUBPOSITION must be non-null.
                    if (MyApplication.LASTSUBPOSITION.equals(data.get(sPosition)
                            .getB_live_eventID())) {
                        if (numFlag) {
                            numFlag = false;
                            MyApplication.EVENTID = "";
                            MyApplication.SUBCOLORFLAG = "";
                            adapter.notifyDataSetChanged();
                        } else {
                            numFlag = true;
                            // The tapped view turns yellow immediately;
                            // adapter.notifyDataSetChanged then redraws sub rows, which pick their
                            // highlight from SUBCOLORFLAG.
                            view.setBackgroundColor(Color.YELLOW);
                            MyApplication.SUBCOLORFLAG = data.get(sPosition)
                                    .getB_live_eventID();
                            MyApplication.EVENTID = data
                                    .get(sPosition).getB_live_eventID();
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        MyApplication.LASTSUBPOSITION = data.get(sPosition)
                                .getB_live_eventID();
                        numFlag = true;
                        view.setBackgroundColor(Color.YELLOW);
                        MyApplication.SUBCOLORFLAG = data.get(sPosition)
                                .getB_live_eventID();
                        MyApplication.EVENTID = data
                                .get(sPosition).getB_live_eventID();
                        adapter.notifyDataSetChanged();
                    }

                    // An empty EVENTID, meaning the selection was switched off, requests media
                    // with "G"; a selected event requests it with "S". Both branches, and the chat
                    // branch, cast the context to FootMatchActivity, so that activity must host
                    // this adapter.
                    if (type.equals("pic")) {
                        if (MyApplication.EVENTID.equals("")) {
                            ((FootMatchActivity) context).mPictureFragment
                                    .getMedia(MyApplication.EVENTID, "G");
                        } else {
                            ((FootMatchActivity) context).mPictureFragment
                                    .getMedia(MyApplication.EVENTID, "S");
                        }

                    } else if (type.equals("chat")) {
                        ((FootMatchActivity) context).mChatFragment
                                .getChatInfo(MyApplication.EVENTID, "", "");
                    }
                }
            });

        } else {
            entity = matchData.get(position);
            holder.list_sub_item.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout of rows without sub
            // events.
            holder.iv_more.setVisibility(View.INVISIBLE);
        }

        // subFlag 0 is the collapsed state, in which the row shows the first sub event instead of
        // the parent event.
        if (matchEntity.getSubFlag() == 0) {
            if ((matchEntity.getSubList() == null || matchEntity.getSubList()
                    .size() == 0)) {
                entity = matchData.get(position);
            } else {
                entity = matchEntity.getSubList().get(0);

                // collapsed: mark the first sub item if any item has comments or photos
                if (entity.getB_live_commentNum() == 0
                        || entity.getB_live_photoNum() == 0) {
                    int commentNum = matchEntity.getB_live_commentNum();
                    int photoNum = matchEntity.getB_live_photoNum();
                    int size = matchEntity.getSubList().size();
                    for (int i = size - 1; i >= 0; i--) {
                        int commentnums = matchEntity.getSubList().get(i)
                                .getB_live_commentNum();
                        int photonums = matchEntity.getSubList().get(i)
                                .getB_live_photoNum();
                        if (entity.getB_live_commentNum() == 0 && (commentnums > 0 || commentNum > 0)) {
                            entity.setB_live_commentNum(999);
                        }
                        if (entity.getB_live_photoNum() == 0 && (photonums > 0 || photoNum > 0)) {
                            entity.setB_live_photoNum(999);
                        }
                    }
                }
            }

            holder.list_sub_item.setVisibility(View.GONE);
            holder.iv_more.setBackgroundResource(R.drawable.arrow_right);
        } else {
            // Expanded: the row shows the parent event. Any 999 markers left on the first sub
            // event by the collapsed state are put back to 0, so its own nested row shows its
            // icons from that value.
            entity = matchData.get(position);
            // This branch indexes subList.get(0) and uses the adapter field, so it relies on
            // subFlag being non-zero only for rows with sub events, which is where the arrow
            // listener sets it.
            if ((matchEntity.getSubList()
                    .get(0).getB_live_commentNum() == 999)) {
                matchEntity.getSubList().get(0)
                        .setB_live_commentNum(0);
            }
            if ((matchEntity.getSubList()
                    .get(0).getB_live_photoNum() == 999)) {
                matchEntity.getSubList().get(0)
                        .setB_live_photoNum(0);
            }

            // Redraws the nested list so the reset counts take effect in its rows.
            adapter.notifyDataSetChanged();

            holder.list_sub_item.setVisibility(View.VISIBLE);
            holder.iv_more.setBackgroundResource(R.drawable.arrow_bottom);
        }
        // Both values are read with toString, so an entity with a null playID or isok fails here.
        playId = entity.getB_live_playID().toString();
        isOK = entity.getB_live_isok().toString();

        if (entity.getB_live_commentNum() != 0) {
            holder.iv_pic02.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pic02.setVisibility(View.INVISIBLE);
        }
        if (entity.getB_live_photoNum() != 0) {
            holder.iv_pic01.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pic01.setVisibility(View.INVISIBLE);
        }

        // A matching COLORFLAG highlights the row; otherwise rows are striped by position, even
        // light gray and odd white.
        if (MyApplication.COLORFLAG == position) {
            view.setBackgroundColor(Color.YELLOW);
        } else {
            view.setBackgroundColor(position % 2 == 0 ? Color.LTGRAY
                    : Color.WHITE);
        }

        // If the team ID matches neither team, no logo is shown.
        if (homeTeamId.equals(entity.getB_live_teamID())) {
            logoPath = MyApplication.HOMEPHOTO;
        } else if (awayTeamId.equals(entity
                .getB_live_teamID())) {
            logoPath = MyApplication.AWAYPHOTO;
        } else {
            logoPath = null;
        }

        holder.rl_score.setVisibility(View.VISIBLE);
        // PHOTOS_URL is prefixed only when a team matched; otherwise a null URL is passed to the
        // image view.
        holder.b_item_teampic.setImageUrl(logoPath == null ? null : WebServiceUrl.PHOTOS_URL
                + logoPath, imageLoader);

        // The score block is hidden when both scores are 0, though both score texts are still set.
        if (entity.getB_live_homeScore() == 0
                && entity.getB_live_awayScore() == 0) {
            holder.rl_score.setVisibility(View.INVISIBLE);
        }
        holder.b_item_homescore.setText("" + entity.getB_live_homeScore());
        holder.b_item_awayscore.setText("" + entity.getB_live_awayScore());

        String playerName = (entity.getPlayerName() == null) ? "" : entity.getPlayerName();
        holder.b_item_desc1.setText(playerName);

        String eventName = (entity.getB_live_eventName() == null) ? "" : entity
                .getB_live_eventName();
        // isok "Y" prefixes a win mark and "N" a loss mark; any other value leaves the event name
        // bare.
        if (isOK.equals("Y")) {
            holder.b_item_eventsname.setText("（胜）" + eventName);
        } else if (isOK.equals("N")) {
            holder.b_item_eventsname.setText("（败）" + eventName);
        } else {
            holder.b_item_eventsname.setText(eventName);
        }

        holder.b_item_time
                .setText(entity.getPassedTime() == null ? "" : entity
                        .getPassedTime());
    }

    /**
     * 根据ListView子项调整ListView的高度，并得到ListView的高度
     * */
    public void setListViewHeight(ListView listView) {

        Log.i("adapter", adapter.getCount() + "");
        if (adapter == null) {
            return;
        } else {

            // Measures every sub row with an unspecified spec (0, 0) and sums the heights, then
            // adds one divider between each pair. A nested list sized this way shows every sub row
            // inside the outer row without scrolling. Example: three rows of 60 px and a 2 px
            // divider give 180 + 2 × 2 = 184 px.
            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++) {

                // 保存Item的高度
                // 得到的子项、
                View listItem = adapter.getView(i, null, listView);
                // 测量的模式,给它０，０模式，没有标准
                listItem.measure(0, 0);
                totalHeight = totalHeight + listItem.getMeasuredHeight();

            }

            // Only the height of the existing layout params changes, so width and other settings
            // stay as the layout declared them.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (adapter.getCount() - 1));
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }

    }

    /**
     * Caches a row's child views and serves both parent rows and sub rows. item_type starts at 0
     * and is set to 1 once the lookups are done.
     */
    class ViewHolder {
        NetworkImageView b_item_teampic;
        TextView b_item_eventsname;
        TextView b_item_homescore;
        TextView b_item_desc1;
        TextView b_item_desc2;
        TextView b_item_time;
        TextView b_item_awayscore;
        TextView b_item_outplayer;
        LinearLayout ll_chat_item;
        ImageView iv_pic01;
        ImageView iv_pic02;
        ImageView iv_more;
        ListView list_sub_item;
        RelativeLayout rl_score;
        int item_type = 0;
    }

    /**
     * Shows one reversed sub list. Highlighting follows MyApplication.SUBCOLORFLAG, and the stripe
     * colour follows the parent row's position.
     */
    class SubItemAdapter extends BaseAdapter {
        /**
         * Reversed copy built by the outer adapter. The list is new, but its MatchEntity objects
         * are the ones in the parent's sub list, so count changes made by the outer adapter show
         * here.
         */
        private ArrayList<MatchEntity> data;
        private Context context;
        private String isok;
        /**
         * Set by the outer adapter after construction; if it were left at its default of 0, every
         * sub row would stripe light gray.
         */
        private int parentFlag;

        public SubItemAdapter(Context context, ArrayList<MatchEntity> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            Log.i("data.size()", data.size() + "");
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Unlike the outer adapter, sub rows reuse convertView and its tagged holder.
            // setListViewHeight passes null, so each of its measurements inflates a new row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.b_chat_sub_item_eventsdetail, null);
                holder.b_item_teampic = (NetworkImageView) convertView
                        .findViewById(R.id.b_item_teampic);
                holder.b_item_desc1 = (TextView) convertView
                        .findViewById(R.id.b_item_desc1);
                holder.b_item_awayscore = (TextView) convertView
                        .findViewById(R.id.b_item_awayscore);
                holder.b_item_eventsname = (TextView) convertView
                        .findViewById(R.id.b_item_eventsname);
                holder.b_item_homescore = (TextView) convertView
                        .findViewById(R.id.b_item_homescore);
                holder.b_item_time = (TextView) convertView
                        .findViewById(R.id.b_item_time);
                holder.ll_chat_item = (LinearLayout) convertView
                        .findViewById(R.id.ll_chat_item);
                holder.rl_score = (RelativeLayout) convertView
                        .findViewById(R.id.rl_score);
                holder.iv_pic01 = (ImageView) convertView.findViewById(R.id.iv_pic01);
                holder.iv_pic02 = (ImageView) convertView.findViewById(R.id.iv_pic02);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (data.get(position).getB_live_commentNum() != 0) {
                holder.iv_pic02.setVisibility(View.VISIBLE);
            } else {
                holder.iv_pic02.setVisibility(View.INVISIBLE);
            }
            if (data.get(position).getB_live_photoNum() != 0) {
                holder.iv_pic01.setVisibility(View.VISIBLE);
            } else {
                holder.iv_pic01.setVisibility(View.INVISIBLE);
            }
            // SUBCOLORFLAG holds the selected sub event ID, or is empty when nothing is selected;
            // it must be non-null because equals is called on it.
            if (MyApplication.SUBCOLORFLAG.equals(data.get(position)
                    .getB_live_eventID())) {
                convertView.setBackgroundColor(Color.YELLOW);
            } else {
                // Every sub row uses the parity of parentFlag, not its own position, so the whole block
                // takes one stripe colour.
                color = parentFlag % 2 == 0 ? Color.LTGRAY : Color.WHITE;
                convertView.setBackgroundColor(color);
            }

            // Team IDs, logoPath, color and imageLoader are outer-adapter fields. This depends on
            // the outer getView having set the team IDs, and it overwrites logoPath, which the
            // outer bind recomputes afterwards for its own row.
            if (homeTeamId.equals(data.get(position)
                    .getB_live_teamID())) {
                logoPath = MyApplication.HOMEPHOTO;
            } else if (awayTeamId.equals(data.get(position)
                    .getB_live_teamID())) {
                logoPath = MyApplication.AWAYPHOTO;
            } else {
                logoPath = null;
            }
            holder.rl_score.setVisibility(View.VISIBLE);
            holder.b_item_teampic.setImageUrl(logoPath == null ? null : WebServiceUrl.PHOTOS_URL
                    + logoPath, imageLoader);
            if (data.get(position).getB_live_homeScore() == 0
                    && data.get(position).getB_live_awayScore() == 0) {
                holder.rl_score.setVisibility(View.INVISIBLE);
            }
            holder.b_item_homescore.setText("" + data.get(position).getB_live_homeScore());
            holder.b_item_awayscore.setText("" + data.get(position).getB_live_awayScore());

            String playerName = (data.get(position).getPlayerName() == null) ? "" : data.get(position).getPlayerName();
            holder.b_item_desc1.setText(playerName);

            String eventName = (data.get(position)
                    .getB_live_eventName() == null) ? "" : data.get(position)
                    .getB_live_eventName();

            // isok must be non-null because toString is called on it; "Y" and "N" add the same win
            // and loss marks as parent rows.
            isok = data.get(position).getB_live_isok().toString();
            if (isok.equals("Y")) {
                holder.b_item_eventsname.setText("（胜）" + eventName);
            } else if (isok.equals("N")) {
                holder.b_item_eventsname.setText("（败）" + eventName);
            } else {
                holder.b_item_eventsname.setText(eventName);
            }

            holder.b_item_time
                    .setText(data.get(position).getPassedTime() == null ? ""
                            : data.get(position).getPassedTime());
            return convertView;
        }
    }
}
