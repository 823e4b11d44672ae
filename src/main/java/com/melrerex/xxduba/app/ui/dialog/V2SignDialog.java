/*
 * Shows the daily sign-in result as a dialog: a status line plus a grid of articles. The status
 * line either states that today's sign-in was already made, or reports success with the money
 * amount taken from the V2SignInModel. The constructor stores the model and the flag, sets the
 * layout, then runs initData, which reads the views bound in initView, so those must be bound
 * first. The grid is backed by the nested V2SignAdapter, which starts with model.getArticle() and
 * can be refilled in place from a random-article request. Tapping an article switches to the
 * bottom tab route, broadcasts a request to open that article's detail, and closes the dialog.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDecorDialog;
import com.melrerex.xxduba.app.bean.ArtInfo;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.utils.TextSpannable;
import com.melrerex.xxduba.mvp.model.V2SignInModel;

import java.util.List;

import weiying.customlib.app.receive.SendRecvHelper;

public class V2SignDialog extends BaseDecorDialog {
    private TextView sign_money_text, sign_suc_tv;
    private RelativeLayout sign_dismiss;
    private GridView sign_lv;
    private LinearLayout sign_random;
    private ImageView sign_refresh_iv;
    private V2SignAdapter adapter;

    private V2SignInModel model;
    /**
     * True when the user had already signed in before this dialog opened; the success text is then
     * replaced with the already-signed text and the money line is hidden.
     */
    private boolean isSign;

    public V2SignDialog(Activity context, V2SignInModel model, boolean isSign) {
        super(context);
        this.model = model;
        this.isSign = isSign;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.v2_dialog_sign);
        initData();
    }

    private void initData() {
        if (isSign) {
            sign_money_text.setVisibility(View.GONE);
            sign_suc_tv.setText("今日已签到");
        } else {
            sign_suc_tv.setText("签到成功");
            sign_money_text.setVisibility(View.VISIBLE);
            // The money amount is concatenated straight into the sentence, and the whole span is
            // tinted with color_sign_text.
            TextSpannable.create().append(
                    new TextSpannable.Builder().text("恭喜获得" + model.money + "元现金")
                            .textColor(ContextCompat.getColor(getContext(), R.color.color_sign_text))
            ).into(sign_money_text);
        }
        sign_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V2SignDialog.this.dismiss();
            }
        });

        sign_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for a fresh set of articles; the result arrives later in the
                // callback and replaces what the grid shows.
                CustomHttpReq.randomArtList(new BaseHttpCall.V2RandomArtCall() {
                    @Override
                    public void v2RandomArtCall(List<ArtInfo> list) {

                        // With an adapter in place, the list is swapped through setNewData;
                        // otherwise a new adapter is built from model.getArticle(), not from the
                        // fetched list.
                        if (adapter != null) {
                            adapter.setNewData(list);
                        } else {
                            sign_lv.setAdapter(adapter = new V2SignAdapter(model.getArticle()));
                        }
                    }
                });
            }
        });

        // The adapter is kept in the field as well as handed to the grid, because the item click
        // listener and the refresh callback both read it.
        sign_lv.setAdapter(adapter = new V2SignAdapter(model.getArticle()));
        sign_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads straight from the adapter's list; the grid only reports positions
                // below getCount, which is zero for a null list.
                ArtInfo artInfo = adapter.getItem(position);
                if (artInfo != null) {
                    H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_0");
                    Intent intent = new Intent("act_go_detail");
                    intent.putExtra("artid", artInfo.artID);
                    SendRecvHelper.send(BaseApp.getInstance(), intent);
                }
               V2SignDialog.this.dismiss();
            }
        });

    }

    @Override
    public void initView() {
        sign_money_text = (TextView) findViewById(R.id.sign_money_text);
        sign_dismiss = (RelativeLayout) findViewById(R.id.sign_dismiss);
        sign_lv = (GridView) findViewById(R.id.sign_lv);
        sign_random = (LinearLayout) findViewById(R.id.sign_random);
        sign_refresh_iv = (ImageView) findViewById(R.id.sign_refresh_iv);
        // Tints the refresh icon with the same color used for the money text.
        sign_refresh_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_sign_text));
        sign_suc_tv = (TextView) findViewById(R.id.sign_suc_tv);
    }


    /**
     * Grid adapter over a list of ArtInfo; each cell shows the title, the per-read price and the
     * first picture.
     */
    public class V2SignAdapter extends BaseAdapter {
        private List<ArtInfo> list;

        public V2SignAdapter(List<ArtInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return list == null ? 0 : list.size();
        }

        @Override
        public ArtInfo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            V2SignViewHolder holder = null;
            // View recycling: a new cell is inflated and given a holder, which stores itself as
            // the view's tag; a recycled cell gets its holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.v2_item_sign_, null);
                holder = new V2SignViewHolder(convertView);
            } else {
                holder = (V2SignViewHolder) convertView.getTag();
            }

            ArtInfo info = list.get(position);

            // Prefixing with an empty string turns the title into a String, so a null title shows
            // as the text null.
            holder.item_sign_title.setText("" + info.artTitle);
            // The price loses its /阅读 suffix and gains a plus sign; for example, a readPrice of
            // 0.5/阅读 becomes +0.5.
            holder.item_sign_money.setText("+" + info.readPrice.replace("/阅读", ""));

            // Only the first picture is loaded, center-cropped as a bitmap; with no picture,
            // Glide.clear drops any load left from the row this view was recycled for, so a stale
            // image does not carry over.
            if (info.getArtPic().size() > 0)
                Glide.with(BaseApp.getInstance()).load(info.getArtPic().get(0)).asBitmap().centerCrop().into(holder.item_sign_img);
            else
                Glide.clear(holder.item_sign_img);
            return convertView;
        }

        /**
         * Replaces the contents of the existing list object and refreshes the grid; when the
         * adapter was built with a null list the call does nothing.
         */
        public void setNewData(List<ArtInfo> list) {
            if (this.list != null) {
                this.list.clear();
                this.list.addAll(list);
                this.notifyDataSetChanged();
            }
        }

        /**
         * Caches the three cell views so getView does not look them up on every bind.
         */
        public class V2SignViewHolder {
            public ImageView item_sign_img;
            public TextView item_sign_title;
            public TextView item_sign_money;

            public V2SignViewHolder(View convertView) {
                item_sign_img = (ImageView) convertView.findViewById(R.id.item_sign_img);
                item_sign_title = (TextView) convertView.findViewById(R.id.item_sign_title);
                item_sign_money = (TextView) convertView.findViewById(R.id.item_sign_money);
                convertView.setTag(this);
            }

        }
    }


}
