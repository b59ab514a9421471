/*
 * Makes the pay-record and feedback calls that a UiActivity screen makes, after placing orders
 * through payUI so that records carry real order numbers; results reach the screen as a Message,
 * read with awaitMessage, or as a toast, read with awaitToast.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import java.util.List;
import org.junit.Test;

/** J10, J14, J15: pay records and feedback, as the SDK's screens call them. */
public class PayAndFeedbackTest extends ApiTestBase {

	private String order() {
		// Orders one PayInfo of type 2 and returns the number the server assigned.
		API.payUI(game, DownjoyJobsTest.payInfo());
		return (String) next("onGetOrderId")[1];
	}

	@Test
	public void payRecordHoldsTheAccountsOrdersOfTheType() throws Exception {
		String account = logIn();
		String orderNumber = order();
		UiActivity screen = screen(UiActivity.class);
		// The server compares times as yyyy-MM-dd HH:mm:ss strings, so this range takes in an
		// order stamped now.
		API.getPayRecord(account, "2000-01-01 00:00:00", "2999-12-31 23:59:59", 2, 1, screen);
		Message msg = awaitMessage(4);
		assertEquals(2, msg.getData().getInt("type"));
		PayRecordResult result = (PayRecordResult) msg.getData().getSerializable("record");
		assertEquals(1, result.records.size());
		assertEquals(orderNumber, result.records.get(0).orderNumber);
		assertEquals("60 gems", result.records.get(0).productName);

		// Type 3 matches no order, and a range ending in 2000 excludes one stamped now; both get
		// the failure toast.
		API.getPayRecord(account, "2000-01-01 00:00:00", "2999-12-31 23:59:59", 3, 1, screen);
		assertEquals("网络错误或者没有支付记录。", awaitToast());
		API.getPayRecord(account, "2000-01-01 00:00:00", "2000-12-31 23:59:59", 2, 1, screen);
		assertEquals("网络错误或者没有支付记录。", awaitToast());
	}

	@Test
	public void feedbackIsStoredAndTheListReloaded() throws Exception {
		String account = logIn();
		FeedbackInfo info = new FeedbackInfo();
		info.passportName = account;
		info.phone = "13800000000";
		info.content = "the game freezes";
		UiActivity screen = screen(UiActivity.class);
		API.addFeedBack(info, screen);
		assertEquals("提交成功!", awaitToast());
		awaitMessage(5000);
		assertEquals("the game freezes", feedbackList().get(0).content);

		API.getMyFeedback("nobody", 1, screen);
		assertEquals("网络错误或者您没有提交过问题。", awaitToast());
	}

	@Test
	public void orderFeedbackJoinsTheAccountsList() throws Exception {
		logIn();
		PayRecordInfo record = new PayRecordInfo();
		record.orderNumber = order();
		API.addOrderFeedBack(record, screen(UiActivity.class), "13800000000", "gems not received", 1);
		assertEquals("提交成功!", awaitToast());
		// The server prefixes order feedback with the order number in brackets.
		assertEquals("[" + record.orderNumber + "] gems not received", feedbackList().get(0).content);
	}

	@SuppressWarnings("unchecked")
	private List<GetFeedbackResult> feedbackList() {
		// The account filed exactly one entry, so the reloaded list must hold just that one, with
		// result 1.
		List<GetFeedbackResult> list = (List<GetFeedbackResult>) awaitMessage(5).getData().getSerializable("record");
		assertEquals(1, list.size());
		assertEquals(1, list.get(0).result);
		return list;
	}
}
