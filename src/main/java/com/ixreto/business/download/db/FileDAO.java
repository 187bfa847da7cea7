/*
 * Describes storing, changing, reading and deleting one download record per shipin_id, where each
 * record holds a url and a progress value.
 */
package com.ixreto.business.download.db;

import com.ixreto.business.download.entity.FileInfo;

public interface FileDAO {

    // 插入一条文件信息
    public void insertFile(FileInfo fileInfo);

    // 删除一条文件信息
    public void deleteFile(String shipin_id);

    // 更新文件的下载进度
    public void updateFile(String url, String shipin_id, int progress);

    // 查询文件信息
    public FileInfo getFile(String shipin_id);

    // 判断信息在数据库中是否存在
    public boolean isExists(String url, int thread_id);
}
