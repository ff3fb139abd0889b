package mall.kotlin.com.bglstore.model.net.response

class ResponseOneExperienceOrderComment
