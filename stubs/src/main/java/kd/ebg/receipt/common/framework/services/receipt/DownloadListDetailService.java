package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/** Host stand-in: the receipt rows' store, in memory. */
public class DownloadListDetailService {
    private final List<DownloadListDetail> rows = new ArrayList<>();
    private long lastId;

    public void save(long refId, List<DownloadListDetail> details) {
        for (DownloadListDetail detail : details) {
            detail.setId(++lastId);
            detail.setRefId(refId);
            rows.add(detail);
        }
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return rows.stream().filter(row -> row.getRefId() == refId).collect(Collectors.toList());
    }

    public void deleteById(Long id) {
        rows.removeIf(row -> row.getId().equals(id));
    }
}
