package com.lanvedex.adapter.entity;

/**
 * The last item of a paged list in CommonAdapter. It carries the paging state that the adapter and
 * the load-more callbacks share: status is one of the FooterStatus codes, currentPage is the last
 * page loaded (the next request asks for currentPage + 1), and pageSize is the page length, so a
 * shorter page means there is no more data.
 */
public abstract class Footer {
    private int status = FooterStatus.STATUS_UNDEFINE;
    private int currentPage = 1;
    private int pageSize = 10;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
