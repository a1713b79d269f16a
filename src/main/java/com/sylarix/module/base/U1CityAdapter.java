// 模块的列表适配器：持有列表数据(models)，行视图由子类的 getView 或 OnGetViewListener 给出
package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class U1CityAdapter<T> extends BaseAdapter {

    /** 由界面给出一行的视图(BaseAbsActivity 等列表界面把自己设为它) */
    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    protected Context context;
    /** 用带 Context 的构造时才有 */
    protected LayoutInflater inflater;
    /**
     * Never null: the constructors and setModels replace a null list with a new empty one.
     */
    protected List<T> datas = new ArrayList<T>();
    private OnGetViewListener onGetViewListener;

    /**
     * No context: context and inflater stay null, so subclasses built this way must not use them.
     */
    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** 直接使用传入的列表(不复制)，之后对它的增删即是对适配器数据的增删 */
    public U1CityAdapter(Context context, List<T> datas) {
        this(context);
        if (datas != null) {
            this.datas = datas;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
        this.onGetViewListener = onGetViewListener;
    }

    /**
     * Returns the live list; changes made through it do not notify the list view, so callers
     * notify afterwards, as ListPaging does with addModel.
     */
    public List<T> getModels() {
        return datas;
    }

    public List<T> getData() {
        return datas;
    }

    /** 换成传入的列表(不复制)并刷新；传 null 时清空 */
    public void setModels(List<T> models) {
        this.datas = models != null ? models : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setData(List<T> datas) {
        setModels(datas);
    }

    /** 在末尾追加一页数据 */
    public void addModel(List<T> models) {
        if (models != null) {
            datas.addAll(models);
        }
        // Notifies even when models is null, so an empty page still refreshes the view.
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        datas.add(item);
        notifyDataSetChanged();
    }

    public void addItem(int index, T item) {
        // index must be between 0 and size inclusive or List.add throws IndexOutOfBoundsException.
        datas.add(index, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first element equal to item; if none matches nothing changes but the view is
        // still notified.
        datas.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /** 超出数据范围时返回 null */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    /** 子类不重写时交给 OnGetViewListener；两者都没有时给一个空行 */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (onGetViewListener != null) {
            return onGetViewListener.onGetView(position, convertView, parent);
        }
        // Reuses the recycled row when given; otherwise an empty View built from the parent's
        // context.
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
