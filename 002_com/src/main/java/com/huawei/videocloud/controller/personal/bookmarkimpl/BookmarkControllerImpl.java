/*
 * Runs bookmark list, delete, clear and add operations against MemService on background
 * ControllerAsyncTask instances, and reports each outcome to the BookmarkListener given to the
 * constructor. Each public method builds a task whose call() makes the MEM requests. The task's
 * onSuccess and handleOnException turn the result or a thrown exception into listener calls. The
 * method then starts the task and returns the number registeTask gives for it as the request ID.
 * Listing takes two MEM calls, the bookmark list and then content details, which are merged into
 * ComboBookmark objects.
 */
package com.huawei.videocloud.controller.personal.bookmarkimpl;

import android.content.Context;
import android.os.Build;

import com.huawei.videocloud.adapter.conf.error.ErrorConverter;
import com.huawei.videocloud.adapter.conf.error.ErrorNode;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.ControllerAsyncTask;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bookmarkapi.BookmarkController;
import com.huawei.videocloud.controller.personal.bookmarkcallback.BookmarkListener;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.UserBookmark;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.request.AddBMRequest;
import com.huawei.videocloud.sdk.mem.request.BMMgmtRequest;
import com.huawei.videocloud.sdk.mem.request.DeleteBookmarkRequest;
import com.huawei.videocloud.sdk.mem.request.GetBMRequest;
import com.huawei.videocloud.sdk.mem.response.AddBMResponse;
import com.huawei.videocloud.sdk.mem.response.BMMgmtResponse;
import com.huawei.videocloud.sdk.mem.response.ContentDetailResponse;
import com.huawei.videocloud.sdk.mem.response.DeleteBookmarkResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p/>
 * Description: 用户影片的增删改查
 */
public final class BookmarkControllerImpl extends BaseController implements BookmarkController
{
    
    /**
     * Passed to every ControllerAsyncTask this controller creates.
     */
    private Context context;
    
    /**
     * Holds a copy of the list passed to the last deleteBookmarks call; each task deletes its own
     * copy, so a second call does not change an earlier one.
     */
    private List<ComboBookmark> bookmarks = new ArrayList<ComboBookmark>();
    
    /**
     * Set once in the constructor from MemService.getInstance() and shared by all tasks.
     */
    MemService memService;
    
    /**
     * No callback checks it for null, so a null listener would throw as soon as any task reports.
     */
    BookmarkListener listener;
    
    public BookmarkControllerImpl(Context context,BookmarkListener listener)
    {
        this.context = context;
        this.memService = MemService.getInstance();
        this.listener = listener;


    }
    
    /**
     * The first pass builds one detail query covering every bookmark and its parent. The second
     * pass matches the details back by id, so the result keeps MEM's bookmark order with one
     * ComboBookmark per bookmark.
     */
    @Override
    public final int getBookmarks(final BookmarkType bookmarkType, final boolean refresh)
    {
        ControllerAsyncTask task = new ControllerAsyncTask(context)
        {
            @Override
            public Object call() throws Exception
            {
                GetBMRequest request = new GetBMRequest();
                request.setBookMarkType(bookmarkType.getValue());
                request.setOrderType(1);
                // The terminal type sent is the device model string from Build.MODEL.
                request.setTerminalType(Build.MODEL);
                
                // step1:从MEM获取书签列表
                List<Bookmark> bookmarkList = memService.getBookMark(request, refresh).getBookmarkList();
                // A missing list is treated as empty, so both loops run zero times and the
                // listener receives an empty list.
                if (null == bookmarkList)
                {
                    bookmarkList = new ArrayList<Bookmark>();
                }
                
                // step2:封装获取书签详细信息的VOD列表
                List<Content> contentList = new ArrayList<Content>();
                // Each bookmark adds its own id and, unless its father id is "-1", the father id
                // as well. For example, two bookmarks where only one has a parent give three
                // Content entries, all typed VIDEO_VOD.
                for (Bookmark bookmark : bookmarkList)
                {
                    
                    Content vodBase = new Content();
                    vodBase.setId(bookmark.getBookmarkId());
                    vodBase.setContentType(ContentType.VIDEO_VOD);
                    contentList.add(vodBase);
                    
                    // Putting the literal first keeps a null father id from throwing; such a
                    // bookmark is then treated as having a parent.
                    if (!"-1".equals(bookmark.getBookmarkFatherVodId()))
                    {
                        Content vodFather = new Content();
                        vodFather.setId(bookmark.getBookmarkFatherVodId());
                        vodFather.setContentType(ContentType.VIDEO_VOD);
                        contentList.add(vodFather);
                    }
                }
                
                // step3:从MEM获取书签对应的影片详细信息表
                ContentDetailResponse VodDetailResponse = memService.getContentDetails(contentList, refresh);
                
                // step4:合并结果
                List<ComboBookmark> vodList = new ArrayList<ComboBookmark>();
                
                // The find helpers loop over these lists directly, so each one must be non-null
                // whenever there is at least one bookmark.
                List<Vod> detailVodList = VodDetailResponse.getDetailVodList();
                List<PlayBill> detailPlayBillList = VodDetailResponse.getDetailPlayBillList();
                List<Channel> detailChannelList = VodDetailResponse.getDetailChannelList();
                for (Bookmark bookmark : bookmarkList)
                {
                    ComboBookmark vodItem = new ComboBookmark();
                    
                    vodItem.bookmark = bookmark;

                    String bookmarkFatherId = bookmark.getBookmarkFatherVodId();
                    if (!"-1".equals(bookmarkFatherId))
                    {
                        vodItem.parent = findVod(bookmarkFatherId, detailVodList);
                    }
                    // All three lookups use the bookmark's own id, so one id may fill myself,
                    // playBill and channel at once; a lookup with no match leaves its field null.
                    vodItem.myself = findVod(bookmark.getBookmarkId(), detailVodList);
                    vodItem.playBill = findPlayBill(bookmark.getBookmarkId(), detailPlayBillList);
                    vodItem.channel = findChannel(bookmark.getBookmarkId(), detailChannelList);
                    
                    vodList.add(vodItem);
                }
                return vodList;
            }

            @Override
            protected void onSuccess(Object response)
            {
                // Unchecked cast of the List<ComboBookmark> that call() returned above.
                List<ComboBookmark> vodList = (List<ComboBookmark>) response;
                listener.getBookmarkSucceed(vodList);
            }

            @Override
            protected void handleOnException(Exception e) {
                Logger.e("HistoryController", e.toString());
                // Every handler in this class passes 0, so the argument alone does not tell the
                // listener which request failed.
                listener.onException(0);
            }
        };
        task.execute();
        // The int registeTask returns for this task is the request ID handed back to the caller.
        return registeTask(task);
    }
    
    /**
     * Linear scan that returns the first playbill whose id equals key, or null when none matches
     * or the list is empty; an item with a null id would throw.
     */
    private static PlayBill findPlayBill(String key, List<PlayBill> source)
    {
        PlayBill ret = null;
        for (PlayBill item : source)
        {
            if (item.getId().equals(key))
            {
                ret = item;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Same first-match scan as findPlayBill, over channels.
     */
    private static Channel findChannel(String key, List<Channel> source)
    {
        Channel ret = null;
        for (Channel item : source)
        {
            if (item.getId().equals(key))
            {
                ret = item;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Same first-match scan as findPlayBill, over VODs. It serves both the bookmark's own id and
     * its parent id.
     */
    private static Vod findVod(String key, List<Vod> source)
    {
        Vod ret = null;
        for (Vod item : source)
        {
            if (item.getId().equals(key))
            {
                ret = item;
                break;
            }
        }
        
        return ret;
    }


    /**
     * Sends one delete request per bookmark, in list order. A null vodList throws from addAll on
     * the caller's thread before any task is created.
     */
    @Override
    public final int deleteBookmarks(List<ComboBookmark> vodList)
    {
        bookmarks.clear();
        bookmarks.addAll(vodList);
        // The task reads only this snapshot, so a later call that clears and refills the field
        // cannot change what this task deletes.
        final List<ComboBookmark> deleting = new ArrayList<ComboBookmark>(bookmarks);
        ControllerAsyncTask<DeleteBookmarkResponse> task = new ControllerAsyncTask(context)
        {
            @Override
            public Object call() throws Exception
            {
                DeleteBookmarkResponse deleteBMResponse = null;
                // 获取书签列表
                List<Bookmark> historyList = new ArrayList<Bookmark>();
                for (ComboBookmark bookmark : deleting)
                {
                    historyList.add(bookmark.bookmark);
                }
                //在线删除
                    for (Bookmark bookmark : historyList) {
                        DeleteBookmarkRequest deleteBMRequest = new DeleteBookmarkRequest();
                        deleteBMRequest.setBookmarkType(0);
                        deleteBMRequest.setContentId(bookmark.getBookmarkId());
                        deleteBMResponse = memService.deleteBookMark(deleteBMRequest);
                        // The first rejected delete throws, which stops the loop. For example,
                        // with three bookmarks where the second fails, the first stays deleted and
                        // the third is never sent; the listener then gets onException instead of
                        // success.
                        if (!deleteBMResponse.isSuccess()) {
                            throw new Exception("DeleteBookmark failed: " + deleteBMResponse.getErrorCode());
                        }
                    }

                // Null when there were no bookmarks to delete; onSuccess ignores the value and
                // still reports success. A failed answer has already ended in onException.
                return deleteBMResponse;
            }

            @Override
            protected void onSuccess(Object response)
            {
                // The response value is not read, so a null response from an empty list also
                // counts as success.
                listener.deleteBookmarkSucceed();
            }

            @Override
            protected void handleOnException(Exception e) {
                Logger.e("HistoryController", e.getMessage());
                listener.onException(0);
            }
        };
        task.execute();
        return registeTask(task);
    }
    

    /**
     * Sends a single CLEAR request. A rejection from MEM is not thrown; it ends in
     * clearBookmarkFailed with a converted ErrorNode, while only thrown exceptions reach
     * onException.
     */
    @Override
    public final int clearBookmarks()
    {
    	
		ControllerAsyncTask<BMMgmtResponse> task = new ControllerAsyncTask(context) {
			// Each task has its own error, which call() fills and onSuccess reads, so concurrent
			// clears do not share it.
			private ErrorNode error = null;

			@Override
			public Object call() throws Exception {
				BMMgmtResponse response = null;

				BMMgmtRequest bookmarkRequest = new BMMgmtRequest();
				bookmarkRequest.setAction("CLEAR");
				bookmarkRequest.setBookMarkType(0);
				response = memService.manageBookmark(bookmarkRequest);
				if (!response.isSuccess()) {
					error = ErrorConverter.convert(response.getMemType(),
							response.getErrorCode());
					// Returning null is the signal onSuccess uses to choose the failure callback.
					response = null;
				}
				return response;
			}

			@Override
			protected void onSuccess(Object response) {
				BMMgmtResponse clearBMResponse = (BMMgmtResponse) response;
				// A non-null response means call() saw isSuccess() true.
				if (clearBMResponse != null) {
					listener.clearBookmarkSucceed();
				} else {
					listener.clearBookmarkFailed(0, error);
				}
			}

			@Override
			protected void handleOnException(Exception e) {
				Logger.e("HistoryController", e.toString());
				listener.onException(0);
			}
		};
		task.execute();
		return registeTask(task);
    }

    /**
     * Sends the whole array in one AddBMRequest.
     */
    @Override
    public final int addBookmarks(final UserBookmark[] bookmarks) {
    	 ControllerAsyncTask<AddBMResponse> task = new ControllerAsyncTask(context)
         {
             @Override
             public Object call() throws Exception {
                 AddBMRequest request = new AddBMRequest();
                 request.setBookmarkList(bookmarks);
                 return memService.addBookMark(request);
             }

             @Override
             protected void onSuccess(Object response) {
                 AddBMResponse addBMResponse = (AddBMResponse) response;
                 // Any non-null response counts as success; a null response produces no listener
                 // callback at all.
                 if (addBMResponse != null)
                 {
                     listener.addBookmarkSucceed();
                 }
             }

             @Override
             protected void handleOnException(Exception e) {
                 Logger.d("HistoryController", "addBookmarks, handleOnException: " + e.getMessage());
                 listener.onException(0);
             }
         };
         task.execute();
         return registeTask(task);
    }

}
