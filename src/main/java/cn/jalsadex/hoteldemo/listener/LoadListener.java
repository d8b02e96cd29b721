package cn.jalsadex.hoteldemo.listener;

/**
 * Description: 加载数据监听回调
 */
public interface LoadListener<T> {
    /**
     * 加载成功
     *
     * @param data
     */
    public void success(T data);

    /**
     * 加载失败
     */
    public void error(Exception e);
}
