package com.ixreto.business.download.db;

import com.ixreto.business.download.entity.ThreadInfo;

import java.util.List;

/**
 * 操作数据库
 */
public interface ThreadDAO {

    // 插入一条线程信息
    public void insertThread(ThreadInfo threadInfo);

    // 删除一条线程信息
    public void deleteThread(String url);

    // 更新一条线程信息
    public void updateThread(String url, int thread_id, int finished,
                             int prolength);

    // 查询文件的线程信息
    public List<ThreadInfo> getThreads(String url);

    // 判断线程信息在数据库中是否存在
    public boolean isExists(String url, int thread_id);
}
