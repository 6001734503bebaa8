/*
 * Binds notice rows, each a HashMap, to recycled list cells and keeps per-row UI state in the map
 * itself. The "expanded" key is the only record of whether a row's comments show: expandComments
 * and collapseComments change the map and call notifyDataSetChanged, and getView redraws each cell
 * from it. Every listener is created again on each bind, so a recycled cell never acts on the row
 * it showed before. The comment send listener is handed the row, input, container, keyboard
 * manager and input layout so it can post and refresh that row's comments.
 */
package com.telmero.cs.comment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.telmero.cs.R;
import com.telmero.cs.notice.NoticeDetailActivity;
import com.telmero.cs.notice.NoticeListActivity;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.vo.SyncRecord;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the notice list. The list has no item listener, so every tap in a row is handled here:
 * the sender (its id goes to the IdCallback), the comment count (expand and collapse the row's
 * comments), the comment icon (the inline comment box) and the rest of the row (the detail).
 */
public final class NoticeAdapter extends BaseAdapter {
	NoticeListActivity context;

	/**
	 * The notice whose comment box was opened last.
	 */
	long noticeId;

	/**
	 * Each element is a HashMap row; getView casts it without checking.
	 */
	private List notices;

	/**
	 * May stay null, in which case taps on a sender's avatar or name do nothing.
	 */
	private IdCallback idCallback;

	private LayoutInflater inflater;

	public NoticeAdapter(NoticeListActivity context, List notices, PullToRefreshListView listView) {
		this.context = context;
		this.notices = notices;
		this.inflater = LayoutInflater.from(context);
	}

	public void setIdCallback(IdCallback idCallback) {
		this.idCallback = idCallback;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order, not the notice's own "id".
		return position;
	}

	/**
	 * Shows the row's comments and marks the row expanded, so a redraw keeps them shown.
	 */
	void expandComments(ViewGroup container, HashMap row) {
		// The key is set before notifying, so the redraw's getView takes the expanded branch and
		// installs a CollapseClickListener.
		row.put("expanded", Boolean.TRUE);
		showComments(container, (List) row.get("comment_list"));
		container.setVisibility(View.VISIBLE);
		notifyDataSetChanged();
	}

	void collapseComments(ViewGroup container, HashMap row) {
		// Removing the key sends the next getView down the collapsed branch, which installs an
		// ExpandClickListener again.
		row.remove("expanded");
		container.setVisibility(View.GONE);
		notifyDataSetChanged();
	}

	/**
	 * Fills the container with one line per comment: sender name and text.
	 */
	void showComments(ViewGroup container, List comments) {
		// The container is cleared first, since a recycled cell still holds the previous row's
		// lines; a null list leaves it empty.
		container.removeAllViews();
		if (comments == null) {
			return;
		}
		for (Object each : comments) {
			SyncRecord record = (SyncRecord) each;
			TextView line = (TextView) inflater.inflate(R.layout.notice_comments_item, container, false);
			// Joins title and content with a full-width colon, e.g. title "Ann" and content "ok"
			// give "Ann：ok".
			line.setText(record.getTitle() + "：" + record.getContent());
			container.addView(line);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.noticelistcell, null);
			holder = new CommentViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.sender_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.sender_name);
			holder.titleView = (TextView) convertView.findViewById(R.id.notice_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.publish_time);
			holder.countView = (TextView) convertView.findViewById(R.id.notice_comment_count);
			holder.actionIcon = (ImageView) convertView.findViewById(R.id.comment_btn);
			holder.container = (LinearLayout) convertView.findViewById(R.id.comment_container);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		final HashMap row = (HashMap) notices.get(position);

		// Concatenation turns a null value into the text "null"; only the title is mapped to ""
		// when missing.
		holder.nameView.setText(row.get("sender_name") + "");
		holder.titleView.setText(row.get("title") == null ? "" : row.get("title") + "");
		holder.contentView.setText(row.get("content") + "");
		holder.timeView.setText(row.get("publish_time") + "");
		holder.countView.setText(context.getString(R.string.comment_count, row.get("comment_count")));
		// The placeholder is set before the network load so a recycled cell doesn't keep showing
		// the previous sender's avatar meanwhile.
		holder.avatarView.setImageResource(R.drawable.icon_head);
		NetProvider.loadAvatarWithResource((String) row.get("sender_avatar_id"), context, holder.avatarView,
				R.drawable.icon_head);

		// 点击发送者查看名片
		final long senderId = (Long) row.get("sender_id");
		// senderId is read once per bind and captured; sender_id must be a Long, as a missing
		// value fails unboxing with NullPointerException.
		View.OnClickListener senderClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (idCallback != null) {
					idCallback.onIdReceived(senderId);
				}
			}
		};
		holder.avatarView.setOnClickListener(senderClick);
		holder.nameView.setOnClickListener(senderClick);

		// 展开或收起评论
		if (row.containsKey("expanded")) {
			// The container and the count listener are set from this row's map on every bind,
			// because a recycled cell may come from a row in the other state.
			showComments(holder.container, (List) row.get("comment_list"));
			holder.container.setVisibility(View.VISIBLE);
			holder.countView.setOnClickListener(new CollapseClickListener(this, holder, row));
		} else {
			holder.container.setVisibility(View.GONE);
			holder.countView.setOnClickListener(new ExpandClickListener(this, holder, row));
		}

		// 评论输入框
		final RelativeLayout inputLayout = (RelativeLayout) convertView.findViewById(R.id.comment_input_layout);
		final EditText input = (EditText) convertView.findViewById(R.id.comment_input);
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The input box is hidden on every bind so an open box doesn't carry over to another row
		// through a recycled cell.
		inputLayout.setVisibility(View.GONE);
		holder.actionIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading the id as a Number accepts Integer or Long; it records which notice the
				// open box belongs to.
				noticeId = ((Number) row.get("id")).longValue();
				input.setText("");
				inputLayout.setVisibility(View.VISIBLE);
				input.requestFocus();
				imm.showSoftInput(input, 0);
			}
		});
		((Button) convertView.findViewById(R.id.comment_send)).setOnClickListener(
				new CommentSendClickListener(this, input, row, holder.container, imm, inputLayout));

		// 点击查看详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NoticeDetailActivity.class);
				intent.putExtra("notice", row);
				// The whole row map goes along as a Serializable extra; request code 1000 tags the
				// result.
				context.startActivityForResult(intent, 1000);
			}
		});
		return convertView;
	}
}
