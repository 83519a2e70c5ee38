package com.seldebex.message.entities;

/**
 * @ClassName: MessageContent
 * @Description: 消息文本内容对象
 */
public class MessageContent {
	
	private Msg msg;

	
	/**
	 * msg is set only here and has no setter. Msg below is built the same way, so both are
	 * read-only after construction.
	 */
	public MessageContent(Msg msg) {
		super();
		this.msg = msg;
	}


	/**
	 * @return the msg
	 */
	public Msg getMsg() {
		return msg;
	}


	public static class Msg {
		
		private String rmsId;
		
		private String pid;
		
		private String content;


		public Msg(String rmsId, String pid, String content) {
			super();
			this.rmsId = rmsId;
			this.pid = pid;
			this.content = content;
		}


		/**
		 * @return the rmsId
		 */
		public String getRmsId() {
			return rmsId;
		}

		/**
		 * @return the pid
		 */
		public String getPid() {
			return pid;
		}

		/**
		 * @return the content
		 */
		public String getContent() {
			return content;
		}
		
	}
}
